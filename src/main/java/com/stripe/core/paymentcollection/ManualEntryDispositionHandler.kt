/*
 * Handles the outcome of a manual card entry prompt. A completed disposition hands the
 * ManualEntryResult to the context's state machine.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition
import com.stripe.core.hardware.paymentcollection.ManualEntryResult

internal class ManualEntryDispositionHandler(
    private val context: PaymentCollectionCoordinator.PaymentCollectionContext,
    private val coordinator: PaymentCollectionCoordinator
) : (Disposition<ManualEntryResult>) -> Unit {
    override fun invoke(disposition: Disposition<ManualEntryResult>) {
        when (disposition) {
            is Disposition.Completed -> {
                context.paymentCollectionStateMachine.setManualEntryResult(
                    disposition.result
                )
            }
            is Disposition.Canceled -> {
                // The cancel reason is not checked here. Unlike the tipping handler, which only
                // resets on RESET, every cancellation ends the whole collection.
                coordinator.cancelPaymentMethodCollection()
            }
        }
    }
}
