package com.torlatro.sdk

import com.torlatro.sdk.core.auth.AuthProvider
import com.torlatro.sdk.core.auth.ScopedTokenResult
import com.torlatro.sdk.core.auth.TokenProviderSuspending

internal class DefaultAuthProvider(internal val authProvider: AuthProvider? = null) :
    TokenProviderSuspending {
    /**
     * Always throws; token requests are expected to go through the TorlatroAuth wrapper instead.
     */
    override suspend fun provideTokens(scopes: Array<String>): ScopedTokenResult {
        throw AssertionError("Unreachable state, should call TorlatroAuth wrapper")
    }
}
