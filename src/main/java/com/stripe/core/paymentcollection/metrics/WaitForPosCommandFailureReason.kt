/*
 * Failure reasons for waiting on a point-of-sale command.
 */
package com.stripe.core.paymentcollection.metrics

internal enum class WaitForPosCommandFailureReason {
    UNKNOWN,
    MERCHANT_CANCELLED,
    CUSTOMER_CANCELLED,
    TIMED_OUT
}
