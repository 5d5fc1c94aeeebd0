/*
 * Holds the access and refresh tokens from a token response, along with an absolute expiry time
 * and the granted scopes. It answers whether the tokens still cover the requested scopes for long
 * enough. When expires and scopesGranted are absent from serialized data, they get defaults: the
 * expiry is expiresInSeconds times 1000 plus the current clock, and the scopes come from the
 * decoded JWT access token, or an empty list if it cannot be decoded. equals and hashCode ignore
 * scopesGranted.
 */
package com.torlatro.sdk.core.auth

import com.zalsavel.android.auth.dto.decodeAsJwtOrNull
import com.torlatro.sdk.core.log.Loggable
import com.torlatro.sdk.core.log.debug
import com.torlatro.sdk.extensions.safe
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * OAuth tokens.
 *
 * @property accessToken the access token String
 * @property refreshToken the refresh token String
 * @property expiresInSeconds the expiration time in seconds
 */
@Serializable
internal class OAuthTokens(
    @SerialName("access_token") val accessToken: String?,
    @SerialName("refresh_token") val refreshToken: String?,
    @SerialName("expires_in") private val expiresInSeconds: Long,
    @SerialName("expires") private val expires: Long = expiresInSeconds * 1000 + System.currentTimeMillis(),
    @SerialName("scopesGranted") private val scopesGranted: List<String> = accessToken?.decodeAsJwtOrNull()?.scopes ?: listOf()
) : Loggable {

    /**
     * Milliseconds left until expiry, recomputed on each read. The value is negative once the
     * tokens have expired.
     */
    internal val validTimeMillis
        get() = expires - System.currentTimeMillis()

    internal val isRefreshable get() = refreshToken != null && refreshToken.isNotBlank()

    /**
     * For example, with the default ttl of 30_000 and 20 seconds left, validTimeMillis is 20_000,
     * so the result is false even when every scope is granted. An empty scopes array always passes
     * the scope check.
     */
    internal fun isValid(scopes: Array<String> = emptyArray(), ttl: Long = 30_000L): Boolean {
        val valid = this.scopesGranted.containsAll(scopes.toList()) && validTimeMillis >= ttl
        debug("Valid ($valid): Granted $scopesGranted :: Requested ${scopes.joinToString(", ")}")
        return valid
    }

    /**
     * Both tokens pass through safe instead of being printed as they are.
     */
    override fun toString() = "OAuthTokens(accessToken: ${accessToken?.safe}, refreshToken: ${refreshToken?.safe}, expiresInSeconds: $expiresInSeconds)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OAuthTokens) return false

        if (accessToken != other.accessToken) return false
        if (refreshToken != other.refreshToken) return false
        if (expiresInSeconds != other.expiresInSeconds) return false
        if (expires != other.expires) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accessToken?.hashCode() ?: 0
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        result = 31 * result + expiresInSeconds.hashCode()
        result = 31 * result + expires.hashCode()
        return result
    }

}
