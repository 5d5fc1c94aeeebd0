package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

internal class ReaderIsSwitchedOff(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val transaction: Transaction
) : PaymentViewModel.State.ReaderIsSwitchedOff,
    PaymentViewModelImpl.StateWithTransaction {
    /**
     * Fixed text with no field values, so instances for different transactions print alike.
     */
    override fun toString() = "ReaderIsSwitchedOff"
}
