package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * Implements the generic State rather than a named subtype, so observers matching on State
 * subtypes never see it as Canceling. Reader and transaction info remain readable through the
 * shared interfaces.
 */
internal class CancelingAccessibilityMode(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val transaction: Transaction
) : PaymentViewModel.State, PaymentViewModel.StateWithReaderInfo, PaymentViewModel.StateWithTransactionInfo,
    PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "CancelingAccessibilityMode"
}
