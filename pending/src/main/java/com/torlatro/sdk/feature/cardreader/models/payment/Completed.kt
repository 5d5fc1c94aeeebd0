package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * Terminal state with no Transaction and no StateWithTransaction. Code that needs the transaction
 * after completion must read the result payload instead.
 */
internal class Completed(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val result: Transaction.ResultPayload,
    override val readerConnectionType: String,
    override val cardEntryMode: CardEntryMode
) : PaymentViewModel.State.Completed {

    override fun toString() = "Completed"
}
