package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition

/**
 * Disposition handler that cancels the in-progress collection on every result.
 */
internal class CancelCollectionOnResultHandler(
    private val coordinator: PaymentCollectionCoordinator
) : (Disposition<Unit>) -> Unit {
    /**
     * The disposition is never inspected, so every result cancels the collection.
     */
    override fun invoke(disposition: Disposition<Unit>) {
        coordinator.cancelPaymentMethodCollection()
    }
}
