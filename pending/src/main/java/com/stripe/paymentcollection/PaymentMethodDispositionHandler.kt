/*
 * Wraps a payment method disposition in a PaymentMethodDispositionRunner and runs it through the
 * coordinator. It uses the state, user interaction event and context captured at construction.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.stripeterminal.external.models.PaymentMethodType

/**
 * Handler for PaymentMethodType dispositions.
 */
internal class PaymentMethodDispositionHandler(
    private val coordinator: PaymentCollectionCoordinator,
    private val currentState: PaymentCollectionState,
    private val userInteractionEvent: UserInteractionEvent,
    private val context: PaymentCollectionCoordinator.PaymentCollectionContext,
) : (Disposition<PaymentMethodType>) -> Unit {
    override fun invoke(it: Disposition<PaymentMethodType>) {
        // The runner gets the disposition along with the coordinator, the stored user interaction
        // event and the shared context.
        coordinator.runInState(
            currentState,
            PaymentMethodDispositionRunner(it, coordinator, userInteractionEvent, context)
        )
    }
}
