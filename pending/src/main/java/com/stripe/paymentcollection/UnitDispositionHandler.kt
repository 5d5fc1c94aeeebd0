/*
 * Routes a disposition that carries no value to a UnitDispositionRunner through the coordinator,
 * tied to the state given at construction.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.paymentcollection.Disposition

/**
 * Handler for Unit dispositions.
 */
internal class UnitDispositionHandler(
    private val coordinator: PaymentCollectionCoordinator,
    private val currentState: PaymentCollectionState,
) : (Disposition<Unit>) -> Unit {
    override fun invoke(it: Disposition<Unit>) {
        // A fresh runner is created on every call.
        coordinator.runInState(currentState, UnitDispositionRunner(it, coordinator))
    }
}
