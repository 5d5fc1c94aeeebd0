package com.stripe.core.hardware.tipping

/**
 * Why no tip could be selected.
 */
data class LegacyTipSelectionFailure(
    val reason: TippingSelectionFailureReason
) : LegacyTipSelectionResult()
