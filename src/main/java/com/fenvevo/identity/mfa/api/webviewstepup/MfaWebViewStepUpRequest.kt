/*
 * Input to the orchestrator's step-up call, pairing a parsed challenge with a dashboard URL.
 */
package com.fenvevo.identity.mfa.api.webviewstepup

data class MfaWebViewStepUpRequest(
    val challenge: MfaWebViewStepUpChallenge,
    val dashboardUrl: String
)
