package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition

/**
 * Disposition handler that cancels the in-progress collection only if it was cancelled.
 */
internal class CancelCollectionOnCanceledHandler(
    private val coordinator: PaymentCollectionCoordinator
) : Function1<Disposition<Unit>, kotlin.Unit> {
    override fun invoke(disposition: Disposition<Unit>) {
        // Completion leaves the collection running. Only a cancel stops it, unlike the handlers
        // that cancel on every result.
        when (disposition) {
            is Disposition.Completed -> Unit // Do nothing
            is Disposition.Canceled -> {
                coordinator.cancelPaymentMethodCollection()
            }
        }
    }
}
