package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.Surcharging

/**
 * Wrapper class to support additional parameters to confirm payment intent api.
 */
data class ConfirmPaymentIntentConfiguration private constructor(
    val returnUrl: String? = null,
    @Surcharging
    val surcharge: SurchargeConfiguration? = null
) {
    /**
     * Builder class for [ConfirmPaymentIntentConfiguration].
     */
    class Builder {

        /**
         * Return URL to configure on payment intent.
         */
        var returnUrl: String? = null
            /**
             * Private setters route every change through the chained set methods, which return
             * this builder.
             */
            private set

        /**
         * Surcharge params configuration.
         */
        @Surcharging
        var surcharge: SurchargeConfiguration? = null
            private set

        fun setReturnUrl(value: String?) = apply {
            this.returnUrl = value
        }

        @Surcharging
        fun setSurcharge(value: SurchargeConfiguration?) : Builder = apply {
            this.surcharge = value
        }

        /**
         * Unset values stay null, so an empty builder yields a configuration with neither a return
         * URL nor a surcharge.
         */
        fun build(): ConfirmPaymentIntentConfiguration {
            return ConfirmPaymentIntentConfiguration(
                returnUrl = this.returnUrl,
                surcharge = this.surcharge
            )
        }
    }
}
