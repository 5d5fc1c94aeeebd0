/*
 * Handles the result of application selection. A completed disposition passes the chosen index to
 * the context's state machine, and a canceled one asks the coordinator to cancel payment method
 * collection.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition

internal class SelectedApplicationIndexHandler(
    private val context: PaymentCollectionCoordinator.PaymentCollectionContext,
    private val coordinator: PaymentCollectionCoordinator
) : (Disposition<Int>) -> Unit {

    override operator fun invoke(disposition: Disposition<Int>) {
        when (disposition) {
            is Disposition.Completed ->
                context.paymentCollectionStateMachine.setSelectedApplicationIndex(
                    disposition.result
                )
            is Disposition.Canceled -> coordinator.cancelPaymentMethodCollection()
        }
    }
}
