/*
 * Declares logging hooks for unexpected named throwables and for token refresh outcomes.
 */
package com.fenvevo.identity.auth.api.contracts

import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError

public interface AuthLoggingContract {
    public fun logUnexpectedError(name: String, throwable: Throwable)

    /**
     * Both error details default to null, so a success needs only isSuccess.
     */
    public fun logTokenRefreshResult(
        isSuccess: Boolean,
        tokenError: TokenError? = null,
        errorDomain: Throwable? = null
    )
}
