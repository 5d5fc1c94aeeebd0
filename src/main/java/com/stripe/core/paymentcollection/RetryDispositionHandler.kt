/*
 * Handles the outcome of a retry prompt. Completion marks a user retry request on the context's
 * state machine. Cancellation cancels payment method collection through the coordinator.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition

internal class RetryDispositionHandler(
    private val context: PaymentCollectionCoordinator.PaymentCollectionContext,
    private val coordinator: PaymentCollectionCoordinator
) : (Disposition<Unit>) -> Unit {
    override fun invoke(disposition: Disposition<Unit>) {
        when (disposition) {
            is Disposition.Completed -> context.paymentCollectionStateMachine
                .setUserRetryRequested()
            is Disposition.Canceled -> coordinator.cancelPaymentMethodCollection()
        }
    }
}
