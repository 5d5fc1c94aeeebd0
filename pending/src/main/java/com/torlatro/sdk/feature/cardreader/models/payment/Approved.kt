package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * Terminal success state that still exposes its transaction through StateWithTransaction. The
 * name-only toString keeps field values out of logs.
 */
internal class Approved(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val transaction: Transaction
) : PaymentViewModel.State.Approved, PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "Approved"
}
