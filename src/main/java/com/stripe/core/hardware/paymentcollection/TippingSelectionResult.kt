package com.stripe.core.hardware.paymentcollection

import com.stripe.core.hardware.tipping.TippingSelectionFailureReason
import com.stripe.jvmcore.currency.Amount

/**
 * Result of a tipping prompt. amount and tippingType are non-null, so both are set even when
 * tipSelectionFailure is present.
 */
data class TippingSelectionResult(
    /**
     * The tip amount selected by the user.
     */
    val amount: Amount,

    /**
     * Including TippingSelectionType, e.g. SELECTED_PERCENTAGE, SELECTED_FIXED, etc.
     */
    val tippingType: TippingSelectionType,

    /**
     * The reason the tip selection failed, or null if it did not fail.
     */
    val tipSelectionFailure: TippingSelectionFailureReason? = null
)
