/*
 * Cancels payment method collection on the coordinator each time it is invoked, whether the
 * disposition is completed or canceled.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition

internal class CancelCollectionHandlerA(
    private val coordinator: PaymentCollectionCoordinator
) : (Disposition<Unit>) -> Unit {

    override operator fun invoke(disposition: Disposition<Unit>) {
        coordinator.cancelPaymentMethodCollection()
    }
}
