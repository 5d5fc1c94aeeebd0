package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * cardEntryMode is an extra public member here, not one required by the state interface.
 */
internal class PaymentAppsList(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    val cardEntryMode: CardEntryMode,
    override val apps: List<*>,
    override val transaction: Transaction
) : PaymentViewModel.State.PaymentAppsList,
    PaymentViewModelImpl.StateWithTransaction {
    /**
     * Prints only the state name, so the app list and transaction never reach logs through
     * toString.
     */
    override fun toString() = "PaymentAppsList"
}
