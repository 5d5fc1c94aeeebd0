/*
 * Token-exchange AuthError with a single case: no active session.
 */
package com.fenvevo.identity.auth.api.sso.model.response.error

import androidx.annotation.Keep

@Keep
sealed class TokenExchangeError : AuthError() {
    data object NoActiveSession : TokenExchangeError()
}
