/*
 * Bundles an amount, the plans offered, and whether the customer may cancel.
 */
package com.stripe.hardware.installments

import com.stripe.currency.Amount

data class InstallmentSelectionModel(
    val amount: Amount,
    val availablePlans: List<InstallmentPlan>,
    val enableCustomerCancellation: Boolean
)
