/*
 * Handles the outcome of an application selection prompt. A completed disposition passes the
 * selected index to the state machine held by the collection context. A cancellation of any reason
 * cancels collection through the coordinator.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition

internal class ApplicationIndexHandler(
    private val context: PaymentCollectionCoordinator.PaymentCollectionContext,
    private val coordinator: PaymentCollectionCoordinator
) : (Disposition<Int>) -> Unit {
    override fun invoke(disposition: Disposition<Int>) {
        when (disposition) {
            is Disposition.Completed ->
                context.paymentCollectionStateMachine.setSelectedApplicationIndex(
                    disposition.result
                )
            is Disposition.Canceled -> {
                coordinator.cancelPaymentMethodCollection()
            }
        }
    }
}
