package com.fenvevo.checkout.core.models

/**
 * The order's finished transaction: whether it went through, the client's identifier for it, and
 * the transaction info that the checkout hands back to the calling app.
 */
class Transaction(
    transactionInfo: TransactionInfo?,
    val success: Boolean,
    val identifier: String?,
) {
    val txInfo: TransactionInfo? = transactionInfo

    /** The server's transaction code, from the transaction info. */
    val txCode: String?
        get() = txInfo?.transactionCode

    override fun toString(): String =
        "Transaction{success=$success, identifier=$identifier, txCode=$txCode}"
}
