/*
 * Impersonation-related AuthError cases as singleton data objects.
 */
package com.fenvevo.identity.auth.api.sso.model.response.error

import androidx.annotation.Keep

@Keep
sealed class ImpersonationError : AuthError() {
    data object UnavailableOperationError : ImpersonationError()

    data object NoActiveMainSessionError : ImpersonationError()

    /**
     * Extends TokenError, so it matches TokenError checks, not ImpersonationError ones.
     */
    data object ImpersonationRequiredError : TokenError()
}
