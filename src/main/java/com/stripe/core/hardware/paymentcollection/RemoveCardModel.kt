package com.stripe.core.hardware.paymentcollection

import com.stripe.jvmcore.currency.Amount

/**
 * Define the model for all remove card requests. This class contains all information necessary
 * for the host app to determine which native UI to show to the customer.
 *
 * It's possible that callToAction is null.
 */
data class RemoveCardModel(
    val amount: Amount,
    val language: String?,
    val callToAction: RecoverableError? = null
)
