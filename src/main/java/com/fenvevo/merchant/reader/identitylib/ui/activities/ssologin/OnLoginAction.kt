/*
 * Sealed set of login actions, so a when over OnLoginAction can be exhaustive. The object cases
 * carry nothing, and the data classes carry the error, callback or URL needed to act.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin

import com.fenvevo.identity.auth.api.sso.model.response.error.LoginFlowError

sealed class OnLoginAction {
    object FirstSSOLogin: OnLoginAction()
    data class LoginError(val loginFlowError: LoginFlowError) : OnLoginAction()
    object Logout : OnLoginAction()
    object AutoLogin : OnLoginAction()
    /**
     * As a data class holding a lambda, equality compares the function instance, so two values
     * built with separate lambdas are unequal.
     */
    data class AutoLoginSucceeded(
        val isAutoLogin: Boolean,
        val setMigratedPaxStoneSerial: (((deviceSerialNumber: String) -> Unit))
    ) : OnLoginAction()

    data class AutoLoginErrorMessage(val loginFlowError: LoginFlowError) : OnLoginAction()
    object TerminalSDKTransparentAuthSuccess : OnLoginAction()
    object TerminalSDKTransparentAuthError : OnLoginAction()

    object MigrationFailed : OnLoginAction()

    data class CancelUnauthenticatedPayment(val url: String?) : OnLoginAction()
}
