package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.Transaction

/**
 * Observers see this as plain State.Loading. Only the transaction and the toString name identify
 * this step.
 */
internal class ConnectingToTransaction(
    override val transaction: Transaction
) : PaymentViewModel.State.Loading, PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "ConnectingToTransaction"
}
