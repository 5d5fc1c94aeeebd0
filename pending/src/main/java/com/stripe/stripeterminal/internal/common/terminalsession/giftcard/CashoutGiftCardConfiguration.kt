/*
 * Holds the brand and optional onBehalfOf value for a gift card cashout. The constructor is
 * private, so instances come only from the Builder, whose chained setters collect the values that
 * build checks and copies in.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.stripeterminal.external.models.GiftCardBrand

import java.io.Serializable

/**
 * Configuration for a gift card cashout operation.
 */
internal data class CashoutGiftCardConfiguration private constructor(
    val brand: GiftCardBrand,
    val onBehalfOf: String?
) : Serializable {
    /**
     * Builder class for creating a [CashoutGiftCardConfiguration].
     */
    internal class Builder {
        /**
         * Stays null until setBrand is called.
         */
        var brand: GiftCardBrand? = null
            private set

        var onBehalfOf: String? = null
            private set

        fun setBrand(value: GiftCardBrand): Builder = apply {
            this.brand = value
        }

        fun setOnBehalfOf(value: String?): Builder = apply {
            this.onBehalfOf = value
        }

        fun build(): CashoutGiftCardConfiguration {
            // Throws IllegalArgumentException when setBrand was never called; onBehalfOf may stay
            // null.
            require(brand != null) {
                "Gift card brand is required."
            }
            return CashoutGiftCardConfiguration(
                brand = brand!!,
                onBehalfOf = onBehalfOf
            )
        }
    }
}
