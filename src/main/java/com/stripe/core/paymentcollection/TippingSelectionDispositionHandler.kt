/*
 * Handles the outcome of the tip selection prompt. A completed disposition stores the
 * TippingSelectionResult in the context's state machine. A cancellation is split by its reason.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.Disposition
import com.stripe.core.hardware.paymentcollection.TippingSelectionResult

internal class TippingSelectionDispositionHandler(
    private val context: PaymentCollectionCoordinator.PaymentCollectionContext,
    private val coordinator: PaymentCollectionCoordinator
) : (Disposition<TippingSelectionResult>) -> Unit {
    override fun invoke(disposition: Disposition<TippingSelectionResult>) {
        when (disposition) {
            is Disposition.Completed -> {
                context.paymentCollectionStateMachine.setTippingSelectionResult(
                    disposition.result
                )
            }
            is Disposition.Canceled -> {
                // A RESET cancellation only clears the tip selection, and collection continues.
                // Every other cancel reason ends payment method collection through the
                // coordinator.
                when (disposition.reason) {
                    Disposition.Canceled.Reason.RESET -> {
                        context.paymentCollectionStateMachine.resetTipSelection()
                    }
                    else -> {
                        coordinator.cancelPaymentMethodCollection()
                    }
                }
            }
        }
    }
}
