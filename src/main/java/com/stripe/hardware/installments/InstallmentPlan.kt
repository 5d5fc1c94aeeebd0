/*
 * Describes one installment option; count and interval may be null.
 */
package com.stripe.hardware.installments

data class InstallmentPlan(
    val type: InstallmentPlanType,
    val count: Int?,
    val interval: InstallmentPlanInterval?
)
