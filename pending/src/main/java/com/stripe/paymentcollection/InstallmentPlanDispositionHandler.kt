/*
 * Hands each installment plan selection disposition to an InstallmentPlanDispositionRunner, run
 * through the coordinator against a fixed state.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.paymentcollection.installments.InstallmentPlanSelectionResult

/**
 * Handler for InstallmentPlanSelectionResult dispositions.
 */
internal class InstallmentPlanDispositionHandler(
    val coordinator: PaymentCollectionCoordinator,
    private val currentState: PaymentCollectionState
) : (Disposition<InstallmentPlanSelectionResult>) -> Unit {
    override fun invoke(it: Disposition<InstallmentPlanSelectionResult>) {
        // currentState is the value given at construction, not one read at invocation time.
        coordinator.runInState(currentState, InstallmentPlanDispositionRunner(it, coordinator))
    }
}
