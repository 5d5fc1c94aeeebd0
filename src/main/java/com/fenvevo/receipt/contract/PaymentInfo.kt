package com.fenvevo.receipt.contract

/**
 * Possible payment statuses for the current sale, related to the payment of multiple parts.
 */
internal sealed interface PaymentInfo {
    /**
     * Further parts of the sale remain to be paid after this one.
     */
    data object NextPayment : PaymentInfo
    data object FinalPayment : PaymentInfo
}
