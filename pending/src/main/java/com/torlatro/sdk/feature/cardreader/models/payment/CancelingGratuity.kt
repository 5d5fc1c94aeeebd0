package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * The reader info is passed in but kept private. Only the transaction info and transaction reach
 * observers of this state.
 */
internal class CancelingGratuity(
    override val info: TransactionInfo,
    private val cardReaderInfo: SelectedReaderInfo,
    override val transaction: Transaction
) : PaymentViewModel.State.CancelingGratuity, PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "CancelingGratuity"
}
