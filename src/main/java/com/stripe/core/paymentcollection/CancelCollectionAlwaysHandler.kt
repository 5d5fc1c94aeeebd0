package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition

/**
 * Disposition handler that cancels the in-progress collection in any case.
 */
internal class CancelCollectionAlwaysHandler(
    private val coordinator: PaymentCollectionCoordinator
) : (Disposition<Unit>) -> Unit {
    /**
     * The disposition is ignored, so completed and canceled both cancel the collection.
     */
    override fun invoke(disposition: Disposition<Unit>) {
        coordinator.cancelPaymentMethodCollection()
    }
}
