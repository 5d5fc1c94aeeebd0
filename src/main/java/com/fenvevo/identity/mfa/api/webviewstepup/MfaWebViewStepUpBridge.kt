package com.fenvevo.identity.mfa.api.webviewstepup

/**
 * Contract for turning raw WebView messages into MFA step-up challenges.
 */
interface MfaWebViewStepUpBridge {

    /**
     * Parses a raw payload into an [MfaWebViewStepUpChallenge].
     *
     * Returns `null` when the payload is invalid or unsupported.
     */
    fun parseChallenge(rawPayload: String): MfaWebViewStepUpChallenge?
}
