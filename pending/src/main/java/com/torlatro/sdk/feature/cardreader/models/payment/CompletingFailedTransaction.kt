package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.Transaction

/**
 * Observers see this as State.Canceling. Only its toString name separates it from a normal cancel.
 */
internal class CompletingFailedTransaction(
    override val transaction: Transaction
) : PaymentViewModel.State.Canceling, PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "CompletingFailedTransaction"
}
