package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason

/**
 * Exposes the transaction as a plain property, not through StateWithTransaction. Generic
 * transaction handlers skip it.
 */
internal class Failed(
    val transaction : Transaction,
    override val reason: TransactionFailureReason,
    override val readerConnectionType: String
) : PaymentViewModel.State.Failed {

    override fun toString() = "Failed"
}
