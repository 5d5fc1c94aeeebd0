/*
 * Cancels payment method collection only when the disposition is Canceled. A Completed disposition
 * returns at once and leaves the coordinator untouched.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition

internal class CancelOnCanceledHandler(
    private val coordinator: PaymentCollectionCoordinator
) : (Disposition<Unit>) -> Unit {

    override operator fun invoke(disposition: Disposition<Unit>) {
        when (disposition) {
            is Disposition.Completed -> return
            is Disposition.Canceled -> coordinator.cancelPaymentMethodCollection()
        }
    }
}
