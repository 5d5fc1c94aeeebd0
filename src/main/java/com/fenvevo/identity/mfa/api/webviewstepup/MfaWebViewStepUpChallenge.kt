package com.fenvevo.identity.mfa.api.webviewstepup

/**
 * Step-up challenge parsed from a WebView payload.
 */
data class MfaWebViewStepUpChallenge(
    val actionType: String,
    val authorizationDetailsJsonString: String,
    val acrValues: List<String>,
    val maxAge: Int?
)
