/*
 * Contract for a feature check and a suspending step-up call that takes a request and a cookie
 * provider, returning a nullable result.
 */
package com.fenvevo.identity.mfa.api.webviewstepup

interface MfaWebViewStepUpOrchestrator {
    fun isWebViewStepUpEnabled(): Boolean

    suspend fun performStepUpAndFetchCookie(
        request: MfaWebViewStepUpRequest,
        sessionCookieProvider: SessionCookieProvider
    ): MfaWebViewStepUpExecutionResult?
}
