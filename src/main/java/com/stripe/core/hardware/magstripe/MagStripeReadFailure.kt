/*
 * A read result that records which of two failure kinds ended the read.
 */
package com.stripe.core.hardware.magstripe

data class MagStripeReadFailure(
    val failureType: FailureType
) : MagStripeReadResult() {
    enum class FailureType {
        BAD_SWIPE,
        MSR_FAILURE
    }
}
