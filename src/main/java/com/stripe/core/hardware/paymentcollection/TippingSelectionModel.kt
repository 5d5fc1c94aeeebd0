package com.stripe.core.hardware.paymentcollection

import com.stripe.jvmcore.currency.Amount

/**
 * Define the model for all tipping requests. This class contains all information
 * necessary for the host app to determine which native UI to show to the customer.
 */
data class TippingSelectionModel(
    /**
     * The amount for base charge.
     */
    val amount: Amount,
    /**
     * The amount eligible for tip.
     */
    val eligibleAmount: Amount
)
