package com.stripe.cots.common.compatibility

/**
 * Sealed set of preflight outcomes, so a when over it is exhaustive: incompatible, a generated key
 * with its hardware flag, or a failure.
 */
public sealed interface PreFlightResult {
    public data object Incompatible : PreFlightResult
    public data class GeneratedKey(
        public val isInsideSecureHardware: Boolean,
    ) : PreFlightResult

    public data class KeyGenerationFailed(
        public val throwable: Throwable,
    ) : PreFlightResult
}
