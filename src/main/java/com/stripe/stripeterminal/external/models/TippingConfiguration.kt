package com.stripe.stripeterminal.external.models

/**
 * A TippingConfiguration is used to provide tipping information to the Stripe Terminal.
 *
 * @property eligibleAmount amount eligible for tipping (e.g. for $5.00 the value should be passed as 500)
 */
data class TippingConfiguration private constructor(
    val eligibleAmount: Long? = null
) {

    /**
     * A builder for [TippingConfiguration]
     */
    class Builder {
        private var eligibleAmount: Long? = null
        fun getEligibleAmount(): Long? = eligibleAmount
        fun setEligibleAmount(eligibleAmount: Long?) = apply { this.eligibleAmount = eligibleAmount }

        /**
         * The constructor is private, so build() is how callers create instances. A builder never
         * given an amount yields eligibleAmount null.
         */
        fun build(): TippingConfiguration {
            return TippingConfiguration(eligibleAmount)
        }
    }
}
