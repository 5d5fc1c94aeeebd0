package com.stripe.core.hardware.paymentcollection

import com.stripe.core.currency.Amount

/**
 * Define the model for PIN entry requests: the amount, how many PIN digits were entered so far,
 * the language, and why a new entry is asked for, if it is.
 */
data class PinEntryModel(
    val amount: Amount,
    val pinAsterisks: Int,
    val language: String?,
    val retryReason: PinEntryRetryReason? = null
)
