package com.stripe.core.hardware.paymentcollection

import com.stripe.jvmcore.currency.Amount

/**
 * Manual-entry request for the card's expiry date, with the amount and transaction type.
 */
data class ExpiryDateModel(
    val amount: Amount,
    /**
     * The expiry date digits typed so far; they are shown as typed.
     */
    val expiryDateUnmaskedDigits: String,
    /**
     * True when the last input was refused.
     */
    val showError: Boolean,
    val transactionType: TransactionType
) : ManualEntryModel()
