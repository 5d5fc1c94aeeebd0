/*
 * Holds the brand and optional onBehalfOf value for a gift card balance check. It is built the
 * same way as the cashout configuration, through a private constructor reached only via the
 * Builder.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.stripeterminal.external.models.GiftCardBrand

import java.io.Serializable

internal data class CheckGiftCardBalanceConfiguration private constructor(
    val brand: GiftCardBrand,
    val onBehalfOf: String?
) : Serializable {
    /**
     * Builder class for creating a [CheckGiftCardBalanceConfiguration].
     */
    internal class Builder {
        /**
         * Stays null until setBrand is called; it can be read publicly, but writes go only through
         * the setter.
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

        fun build(): CheckGiftCardBalanceConfiguration {
            // Fails with IllegalArgumentException if no brand was set.
            require(brand != null) {
                "Gift card brand is required."
            }
            return CheckGiftCardBalanceConfiguration(
                brand = brand!!,
                onBehalfOf = onBehalfOf
            )
        }
    }
}
