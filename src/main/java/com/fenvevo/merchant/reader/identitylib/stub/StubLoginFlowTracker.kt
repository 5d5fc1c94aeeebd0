/*
 * Implements LoginFlowTracker with empty bodies, so the signup, login, SSO, migration and button
 * events reported during the login flow are discarded. Nothing is recorded, so calls may arrive in
 * any order or repeat without effect, and no method returns a value.
 */
package com.fenvevo.merchant.reader.identitylib.stub

import com.fenvevo.merchant.reader.identitylib.observability.LoginFlowTracker
import javax.inject.Inject

class StubLoginFlowTracker @Inject constructor() : LoginFlowTracker {
    override fun autoLoginStarted() {}

    override fun appAuthLoginStarted() {}

    override fun appAuthLoginFinished(isError: Boolean) {}

    override fun logCompleteProfilePresentation(isSignup: Boolean, isSSOEnabled: Boolean) {

    }

    override fun logPresentedFlow(isSignup: Boolean, isSSOEnabled: Boolean) {

    }

    override fun logStartedFlow(isSignup: Boolean, isSSOEnabled: Boolean) {

    }

    override fun logSignUpProcess(action: String) {

    }

    /**
     * The error and auto-login flag are ignored, so a failed flow and a successful one leave the
     * same trace: none.
     */
    override fun logFlowResult(
        isSignup: Boolean,
        isSSOEnabled: Boolean,
        error: Throwable?,
        isAutoLogin: Boolean
    ) {

    }

    override fun logRefactoredLogin(isSSOLoginActivity: Boolean) {}

    override fun logMigrationPreAuthPagePresented() {

    }

    override fun logMigrationStarted() {}

    override fun logMigrationMainScreenPresented() {

    }

    override fun logMigrationResult(isSucceeded: Boolean, failedStep: String?, errorReason: String?
    ) {}

    override fun logMainScreenPresentation(isSignup: Boolean, isSSOEnabled: Boolean, isAutoLogin: Boolean) {}

    override fun logLoginClicked() {

    }

    override fun logSSOLoginFlowCancel() {

    }

    /**
     * The error code and description are not read, so any Int, including zero or a negative value,
     * is accepted.
     */
    override fun logSSOSignupFlowCancel(errorCode: Int, errorDescription: String?) {
    }

    override fun logButtonClicked(isSignup: Boolean, isSSOEnabled: Boolean) {

    }
}
