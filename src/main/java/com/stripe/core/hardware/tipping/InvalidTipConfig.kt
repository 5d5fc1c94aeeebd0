package com.stripe.core.hardware.tipping

/**
 * Indicates that the tip options could not be used, and why.
 */
data class InvalidTipConfig(
    val reason: Reason,
) : TipConfigValidationResult() {
    enum class Reason {
        TIP_OUT_OF_BOUNDS,
        THREE_TIP_OPTIONS_EXPECTED,
    }
}
