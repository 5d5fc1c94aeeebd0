package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * Shares CardPresented's fields, including cardEntryMode. Only the toString and the public State
 * subtype differ, so logs and observers can tell them apart.
 */
internal class Authorizing(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val cardEntryMode: CardEntryMode,
    override val transaction: Transaction
) : PaymentViewModel.State.Authorizing, PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "Authorizing"
}
