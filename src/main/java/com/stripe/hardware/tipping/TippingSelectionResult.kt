/*
 * Carries a tipping selection's amount and type; the failure reason defaults to null when the
 * caller gives none.
 */
package com.stripe.hardware.tipping

import com.stripe.core.hardware.paymentcollection.TippingSelectionType
import com.stripe.core.hardware.tipping.TippingSelectionFailureReason
import com.stripe.currency.Amount

data class TippingSelectionResult(
    val amount: Amount,
    val tippingType: TippingSelectionType,
    val tipSelectionFailure: TippingSelectionFailureReason? = null
)
