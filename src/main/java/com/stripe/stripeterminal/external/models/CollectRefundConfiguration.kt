/*
 * Holds the cancellation option for collecting a refund; the private constructor leaves Builder,
 * which defaults to ENABLE_IF_AVAILABLE, as the only way to create it.
 */
package com.stripe.stripeterminal.external.models

data class CollectRefundConfiguration private constructor(
    val customerCancellation: CustomerCancellation
) {
    /**
     * Seeds a new Builder with this value and leaves this instance unchanged.
     */
    fun toBuilder() = Builder().setCustomerCancellation(customerCancellation)

    class Builder {
        var customerCancellation: CustomerCancellation = CustomerCancellation.ENABLE_IF_AVAILABLE
            private set

        fun setCustomerCancellation(value: CustomerCancellation) = apply {
            this.customerCancellation = value
        }

        fun build(): CollectRefundConfiguration = CollectRefundConfiguration(customerCancellation)
    }
}
