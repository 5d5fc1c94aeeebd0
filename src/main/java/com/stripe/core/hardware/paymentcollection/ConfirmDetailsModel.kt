package com.stripe.core.hardware.paymentcollection

import com.stripe.jvmcore.currency.Amount

/**
 * Manual-entry request to confirm the entered card details before the payment goes on.
 */
data class ConfirmDetailsModel(
    val amount: Amount,
    val maskedPan: String,
    /**
     * How many CVV digits were entered; the CVV itself is never shown.
     */
    val cvvAsteriskCount: Int,
    val expiryDate: String,
    /**
     * Null when no zip code was entered.
     */
    val zipCode: String?,
    val transactionType: TransactionType
) : ManualEntryModel()
