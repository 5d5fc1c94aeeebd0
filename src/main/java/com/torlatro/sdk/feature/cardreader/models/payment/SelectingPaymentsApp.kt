/*
 * Describes the payment state in which a payments app is chosen, pairing the transaction and its
 * info with the selected reader info and the app's index.
 */
package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * Because cardEntryMode is private, callers see only appIndex and the overridden info, reader info
 * and transaction.
 */
internal class SelectingPaymentsApp(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    private val cardEntryMode: CardEntryMode,
    val appIndex: Int,
    override val transaction: Transaction
) : PaymentViewModel.State,
    PaymentViewModel.StateWithReaderInfo,
    PaymentViewModel.StateWithTransactionInfo,
    PaymentViewModelImpl.StateWithTransaction {
    /**
     * Fixed name only, so appIndex and entry mode are left out.
     */
    override fun toString() = "SelectingPaymentsApp"
}
