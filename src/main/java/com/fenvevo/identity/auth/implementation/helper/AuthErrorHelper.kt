/*
 * Maps AppAuth exceptions to this library's login-flow and token error types. Each `when` compares
 * the input with equals against AppAuth's predefined exception constants, and anything unmatched,
 * including null, falls through to the generic error.
 */
package com.fenvevo.identity.auth.implementation.helper

import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import net.openid.appauth.AuthorizationException

internal class AuthErrorHelper {

    /**
     * Returns a [LoginFlowError] based on the [AuthorizationException] given.
     */
    fun getLoginFlowErrorFromException(ex: AuthorizationException?): LoginFlowError =
        when (ex) {
            // Only network and ID-token validation failures get a specific login error, so a
            // user-cancelled flow, for example, ends up as GenericError.
            AuthorizationException.GeneralErrors.NETWORK_ERROR -> LoginFlowError.NetworkError
            AuthorizationException.GeneralErrors.ID_TOKEN_VALIDATION_ERROR ->
                LoginFlowError.InvalidToken
            else -> LoginFlowError.GenericError
        }

    /**
     * Returns a [TokenError] based on the [Throwable] given.
     */
    fun getTokenErrorFromException(throwable: Throwable?): TokenError =
        when (throwable) {
            AuthorizationException.GeneralErrors.NETWORK_ERROR -> TokenError.NetworkError
            // Both request-level errors, client error and invalid request, map to
            // UnrecoverableError rather than GenericError.
            AuthorizationException.AuthorizationRequestErrors.CLIENT_ERROR ->
                TokenError.UnrecoverableError
            AuthorizationException.TokenRequestErrors.INVALID_REQUEST ->
                TokenError.UnrecoverableError
            else -> TokenError.GenericError
        }
}
