package com.stripe.core.hardware.paymentcollection

import com.stripe.jvmcore.currency.Amount

/**
 * Manual-entry request for the card's CVV, with the amount and transaction type.
 */
data class CvvModel(
    val amount: Amount,
    /**
     * How many CVV digits were typed so far; they are shown masked.
     */
    val cvvAsteriskCount: Int,
    /**
     * True when the last input was refused.
     */
    val showError: Boolean,
    val transactionType: TransactionType
) : ManualEntryModel()
