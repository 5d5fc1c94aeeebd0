package com.stripe.stripeterminal.external.models

/**
 * A Single Use Mandate.
 *
 * @property amount the amount to be charged
 * @property currency the currency of the [amount]
 */
data class SingleUseMandate(
    val amount: Long,
    val currency: String
)
