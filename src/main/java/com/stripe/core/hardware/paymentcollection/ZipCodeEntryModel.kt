package com.stripe.core.hardware.paymentcollection

import com.stripe.jvmcore.currency.Amount

/**
 * Manual-entry request for a zip code, with the amount and transaction type.
 */
data class ZipCodeEntryModel(
    /**
     * The amount for current operation (charge/refund).
     */
    val amount: Amount,
    /**
     * The current transaction type, for example, Charge, Refund, Setup, etc.
     */
    val transactionType: TransactionType
) : ManualEntryModel()
