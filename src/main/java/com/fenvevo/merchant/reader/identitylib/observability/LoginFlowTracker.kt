package com.fenvevo.merchant.reader.identitylib.observability

/**
 * Logs the steps of the login, sign-up and migration flows. The SDK binds the stub that drops every
 * event; the app binds its observability tracker.
 */
interface LoginFlowTracker {
    fun autoLoginStarted()

    fun appAuthLoginStarted()

    fun appAuthLoginFinished(isError: Boolean)

    fun logCompleteProfilePresentation(isSignup: Boolean, isSSOEnabled: Boolean)

    fun logPresentedFlow(isSignup: Boolean, isSSOEnabled: Boolean)

    fun logStartedFlow(isSignup: Boolean, isSSOEnabled: Boolean)

    fun logSignUpProcess(action: String)

    fun logFlowResult(isSignup: Boolean, isSSOEnabled: Boolean, error: Throwable?, isAutoLogin: Boolean)

    fun logRefactoredLogin(isSSOLoginActivity: Boolean)

    fun logMigrationPreAuthPagePresented()

    fun logMigrationStarted()

    fun logMigrationMainScreenPresented()

    /** A failed migration names the step that failed and, where known, the reason. */
    fun logMigrationResult(isSucceeded: Boolean, failedStep: String? = null, errorReason: String? = null)

    fun logMainScreenPresentation(isSignup: Boolean, isSSOEnabled: Boolean, isAutoLogin: Boolean)

    fun logLoginClicked()

    fun logSSOLoginFlowCancel()

    fun logSSOSignupFlowCancel(errorCode: Int, errorDescription: String?)

    fun logButtonClicked(isSignup: Boolean, isSSOEnabled: Boolean)
}
