/*
 * Passes each surcharge consent disposition to a new SurchargeConsentDispositionRunner, run by the
 * coordinator against the state fixed at construction.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.paymentcollection.surchargeconsent.SurchargeConsentResult

/**
 * Handler for SurchargeConsentResult dispositions.
 */
internal class SurchargeConsentDispositionHandler(
    val coordinator: PaymentCollectionCoordinator,
    private val currentState: PaymentCollectionState
) : (Disposition<SurchargeConsentResult>) -> Unit {

    override fun invoke(it: Disposition<SurchargeConsentResult>) {
        // A new runner is built on each invocation, so repeated dispositions do not share a
        // runner.
        coordinator.runInState(currentState, SurchargeConsentDispositionRunner(it, coordinator))
    }
}
