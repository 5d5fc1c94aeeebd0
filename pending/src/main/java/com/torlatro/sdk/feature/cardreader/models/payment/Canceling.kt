package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.Transaction

/**
 * Carries nothing but the transaction, so it exposes no amount or reader details.
 */
internal class Canceling(
    override val transaction: Transaction
) : PaymentViewModel.State.Canceling, PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "Canceling"
}
