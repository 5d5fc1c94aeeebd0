/*
 * Login-flow failures as singleton data objects; AuthRequestError wraps one and prints its name in
 * its message.
 */
package com.fenvevo.identity.auth.api.sso.model.response.error

import androidx.annotation.Keep

@Keep
sealed class LoginFlowError : AuthError() {
    data object InvalidToken : LoginFlowError()

    data object NetworkError : LoginFlowError()

    data object GenericError : LoginFlowError()

    data object LocationPermissionDenied : LoginFlowError()
}
