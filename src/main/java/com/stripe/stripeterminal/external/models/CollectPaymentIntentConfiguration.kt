/*
 * Holds how a payment method is collected, and can only be built through Builder because the
 * constructor is private.
 */
package com.stripe.stripeterminal.external.models

/**
 * How the reader collects a payment method for a payment intent.
 */
data class CollectPaymentIntentConfiguration private constructor(
    val skipTipping: Boolean,
    val updatePaymentIntent: Boolean,
    val customerCancellation: CustomerCancellation
) {
    class Builder {
        private var skipTipping = false
        private var updatePaymentIntent = false
        /**
         * Unset builder options default to no tip skipping, no intent update and
         * ENABLE_IF_AVAILABLE.
         */
        private var customerCancellation = CustomerCancellation.ENABLE_IF_AVAILABLE

        fun skipTipping(skipTipping: Boolean): Builder = apply { this.skipTipping = skipTipping }

        fun updatePaymentIntent(update: Boolean): Builder = apply { this.updatePaymentIntent = update }

        fun setCustomerCancellation(value: CustomerCancellation): Builder =
            apply { this.customerCancellation = value }

        /**
         * Takes the builder's current values, so one builder can yield several configurations.
         */
        fun build(): CollectPaymentIntentConfiguration =
            CollectPaymentIntentConfiguration(skipTipping, updatePaymentIntent, customerCancellation)
    }
}
