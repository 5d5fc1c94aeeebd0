package com.stripe.core.hardware.tipping

/**
 * The selected tip, in the transaction amount's minor units.
 */
data class LegacyTipSelected(
    val tipsAmount: Long
) : LegacyTipSelectionResult()
