/*
 * Closed set of step-up outcomes: success carries a cookie string, failure carries a reason
 * string, and unavailable carries nothing.
 */
package com.fenvevo.identity.mfa.api.webviewstepup

sealed interface MfaWebViewStepUpExecutionResult {
    data class Success(val cookie: String) : MfaWebViewStepUpExecutionResult
    data object Unavailable : MfaWebViewStepUpExecutionResult
    data class Failed(val reason: String) : MfaWebViewStepUpExecutionResult
}
