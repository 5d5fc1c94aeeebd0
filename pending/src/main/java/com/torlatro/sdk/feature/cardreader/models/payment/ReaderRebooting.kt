package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * Same fields as ReaderIsSwitchedOff; only the implemented state interface tells the two apart.
 */
internal class ReaderRebooting(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val transaction: Transaction
) : PaymentViewModel.State.ReaderRebooting,
    PaymentViewModelImpl.StateWithTransaction {
    override fun toString() = "ReaderRebooting"
}
