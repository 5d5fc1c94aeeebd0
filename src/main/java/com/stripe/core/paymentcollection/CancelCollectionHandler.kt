package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition

/**
 * Disposition handler that cancels the in-progress collection in any case.
 */
internal class CancelCollectionHandler(
    private val coordinator: PaymentCollectionCoordinator
) : Function1<Disposition<Unit>, kotlin.Unit> {
    /**
     * The disposition is never inspected, so completed and canceled both end the collection.
     */
    override fun invoke(disposition: Disposition<Unit>) {
        coordinator.cancelPaymentMethodCollection()
    }
}
