/*
 * Ignores the disposition it is given and always asks the coordinator to cancel payment method
 * collection.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition

internal class CancelCollectionHandlerC(
    private val coordinator: PaymentCollectionCoordinator
) : (Disposition<Unit>) -> Unit {

    override operator fun invoke(disposition: Disposition<Unit>) {
        coordinator.cancelPaymentMethodCollection()
    }
}
