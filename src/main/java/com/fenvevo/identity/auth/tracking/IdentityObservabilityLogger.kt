/*
 * Contract for reporting login steps, login results, foreground token checks, token-refresh
 * outcomes and exceptions to observability.
 */
package com.fenvevo.identity.auth.tracking

import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError

interface IdentityObservabilityLogger {

    fun logFailedAuth(errorDomain: Throwable? = null)

    fun logFailedGetDiscoveryConfig(errorDomain: Throwable? = null)

    fun logLoginMobileSteps(
        isAutoLogin: Boolean,
        step: String,
        country: String?,
        isSuccess: Boolean,
        isNewAuthLogin: Boolean,
        error: Throwable? = null,
    )

    fun logLoginResult(isSuccessful: Boolean)

    fun logAccessTokenCheck(isSuccessful: Boolean)

    fun logException(name: String, throwable: Throwable)

    /**
     * The two overloads differ only in the error parameter's type, so the static type of the error
     * argument picks which one runs.
     */
    fun logTokenRefreshResult(isSuccess: Boolean, tokenError: TokenError? = null)

    fun logTokenRefreshResult(isSuccess: Boolean, errorDomain: Throwable? = null)
}
