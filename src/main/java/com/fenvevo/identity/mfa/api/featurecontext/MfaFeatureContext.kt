package com.fenvevo.identity.mfa.api.featurecontext

/** Feature-specific metadata attached to the support chat during MFA. */
data class MfaFeatureContext(
    val supportChatMetadata: Map<String, Any> = emptyMap(),
)
