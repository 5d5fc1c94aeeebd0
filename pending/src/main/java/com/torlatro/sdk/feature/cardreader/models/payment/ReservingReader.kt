package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * Cancelable, and has no cardReaderInfo, unlike most states here; the tag appears in toString.
 */
internal class ReservingReader(
    val tag: String,
    override val info: TransactionInfo,
    override val transaction: Transaction
) : PaymentViewModel.State,
    PaymentViewModel.CancelableState,
    PaymentViewModel.StateWithTransactionInfo,
    PaymentViewModelImpl.StateWithTransaction {
    override fun toString() = "ReservingReader[$tag]"
}
