package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * Exposes the card entry mode along with reader and transaction info. Its name-only toString keeps
 * card details out of logs.
 */
internal class CardPresented(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val cardEntryMode: CardEntryMode,
    override val transaction: Transaction
) : PaymentViewModel.State.CardPresented, PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "CardPresented"
}
