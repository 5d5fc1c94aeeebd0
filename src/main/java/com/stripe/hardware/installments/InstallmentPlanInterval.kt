/*
 * Lists installment intervals with their lowercase string values; only monthly exists.
 */
package com.stripe.hardware.installments

enum class InstallmentPlanInterval(val value: String) {
    MONTH("month")
}
