/*
 * Implements LoginFlowTracker as a no-op: each override has an empty body, so the login, signup
 * and SSO flow events reported through it are discarded, and callers see no side effects.
 */
package com.fenvevo.identity.login.stub

import com.fenvevo.identity.login.observability.LoginFlowTracker
import javax.inject.Inject

/**
 * It keeps no state, so any number of instances behave the same and calls may come in any order.
 */
internal class StubLoginFlowTracker @Inject constructor() : LoginFlowTracker {
    override fun logLoginClicked() {
    }

    override fun logLoginStartedFromScreen(
        screenName: String,
        afterAction: String?,
    ) {
    }

    override fun autoLoginStarted() {
    }

    override fun appAuthLoginStarted() {
    }

    override fun appAuthLoginFinished(isError: Boolean) {
    }

    override fun logStartedFlow(isSignup: Boolean, isSSOEnabled: Boolean) {
    }

    override fun logPresentedFlow(isSignup: Boolean, isSSOEnabled: Boolean) {
    }

    override fun logSignUpProcess(action: String) {
    }

    override fun logMainScreenPresentation(
        isSignup: Boolean,
        isSSOEnabled: Boolean,
        isAutoLogin: Boolean,
    ) {
    }

    override fun logCompleteProfilePresentation(isSignup: Boolean, isSSOEnabled: Boolean) {
    }

    override fun logButtonClicked(isSignup: Boolean, isSSOEnabled: Boolean) {
    }

    /**
     * The nullable error and errorDescription are ignored like every other argument, so a failed
     * flow is treated the same as a successful one.
     */
    override fun logFlowResult(
        isSignup: Boolean,
        isSSOEnabled: Boolean,
        error: Throwable?,
        isAutoLogin: Boolean,
        errorDescription: String?,
    ) {
    }


    override fun logRefactoredLogin(isSSOLoginActivity: Boolean) {
    }

    override fun logSSOSignupFlowCancel(errorCode: Int, errorDescription: String?) {
    }

    override fun logSSOLoginFlowCancel() {
    }


}
