package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

internal class ReaderUpdating(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val progress: Int,
    override val transaction: Transaction
) : PaymentViewModel.State.ReaderUpdating,
    PaymentViewModelImpl.StateWithTransaction {
    /**
     * Progress is printed as given, e.g. 40 gives "ReaderUpdating[40]"; no bound is enforced here.
     */
    override fun toString() = "ReaderUpdating[$progress]"
}
