package com.stripe.core.hardware.tipping

/**
 * Indicates the amount of the tip selected.
 *
 * A `TipSelected` type represents the amount of the selected tip.
 */
data class TipSelected(
    val tipsAmount: Long
) : TipSelectionResult()
