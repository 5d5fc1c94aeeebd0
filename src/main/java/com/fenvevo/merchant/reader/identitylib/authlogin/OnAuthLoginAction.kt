package com.fenvevo.merchant.reader.identitylib.authlogin

import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError

/**
 * What the login screen is told to do after an authorization request of the new login flow.
 */
sealed class OnAuthLoginAction {
    data class Succeeded(val token: String) : OnAuthLoginAction()

    data class AuthRequestError(val loginFlowError: LoginFlowError) : OnAuthLoginAction()

    object NullDataFailure : OnAuthLoginAction()

    object AuthCancelled : OnAuthLoginAction()
}
