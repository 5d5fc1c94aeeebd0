/*
 * Pairs a transaction state with the transaction that produced it, if any.
 */
package com.torlatro.sdk.feature.qrc.transaction

internal data class TransactionFlow(
    val state: QrcTransactionInternal.State,
    val transaction: QrcTransaction? = null
)
