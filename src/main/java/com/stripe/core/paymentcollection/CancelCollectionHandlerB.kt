/*
 * Cancels payment method collection through the coordinator on every call, without looking at
 * which disposition it received.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition

internal class CancelCollectionHandlerB(
    private val coordinator: PaymentCollectionCoordinator
) : (Disposition<Unit>) -> Unit {

    override operator fun invoke(disposition: Disposition<Unit>) {
        coordinator.cancelPaymentMethodCollection()
    }
}
