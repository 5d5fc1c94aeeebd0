package com.stripe.stripeterminal.external.models

/**
 * Indicates support for incremental authorization from the card issuer.
 */
public enum class IncrementalAuthorizationStatus {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinals.
     */
    UNKNOWN,
    NOT_SUPPORTED,
    SUPPORTED,
}
