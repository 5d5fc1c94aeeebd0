/*
 * Result of an installment plan prompt: pay in full at once, or a chosen InstallmentPlan.
 */
package com.stripe.paymentcollection.installments

import com.stripe.hardware.installments.InstallmentPlan

sealed class InstallmentPlanSelectionResult {
    data object PayInFull : InstallmentPlanSelectionResult()
    data class Selected(val plan: InstallmentPlan) : InstallmentPlanSelectionResult()
}
