/*
 * Enumerates installment plan types, each carrying a lowercase snake_case string value.
 */
package com.stripe.hardware.installments

enum class InstallmentPlanType(val value: String) {
    REVOLVING("revolving"),
    BONUS("bonus"),
    FIXED_COUNT("fixed_count")
}
