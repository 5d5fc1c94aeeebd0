package com.torlatro.sdk.core.auth

/**
 * An app's own source of OAuth tokens (instead of the SDK's login), set in the auth configuration.
 */
interface TokenProvider

/**
 * The tokens for the scopes asked for, or why there are none.
 */
sealed class ScopedTokenResult {
    data class Success(val accessToken: String, val scopes: Array<String>, val expiresInSeconds: Long) : ScopedTokenResult() {
        override fun equals(other: Any?) =
            other is Success && other.accessToken == accessToken && other.scopes.contentEquals(scopes) && other.expiresInSeconds == expiresInSeconds

        override fun hashCode() = accessToken.hashCode()
    }

    data class Failure(val error: Throwable) : ScopedTokenResult()
}

/**
 * A [TokenProvider] that is asked for tokens in a coroutine.
 */
interface TokenProviderSuspending : TokenProvider {
    suspend fun provideTokens(scopes: Array<String>): ScopedTokenResult
}
