/*
 * Token failures as AuthError singletons; ImpersonationError also declares a TokenError case.
 */
package com.fenvevo.identity.auth.api.sso.model.response.error

import androidx.annotation.Keep

@Keep
sealed class TokenError : AuthError() {
    data object NetworkError : TokenError()

    data object UnrecoverableError : TokenError()

    data object GenericError : TokenError()
}
