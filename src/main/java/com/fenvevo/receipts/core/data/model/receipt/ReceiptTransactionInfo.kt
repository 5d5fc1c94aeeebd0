/*
 * Pairs a transaction code with an optional event id, visible only within this module.
 */
package com.fenvevo.receipts.core.data.model.receipt

internal data class ReceiptTransactionInfo(
    val transactionCode: String,
    val transactionEventId: Long?,
)
