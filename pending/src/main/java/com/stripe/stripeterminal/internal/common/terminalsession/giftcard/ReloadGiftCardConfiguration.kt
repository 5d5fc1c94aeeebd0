/*
 * Holds the checked inputs for a gift card reload: callers chain the Builder setters, then build()
 * validates them before calling the private constructor, so every instance has a brand and has
 * either both or neither of amount and currency.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.stripeterminal.external.models.GiftCardBrand
import java.io.Serializable

data class ReloadGiftCardConfiguration private constructor(
    val amount: Long?,
    val currency: String?,
    val brand: GiftCardBrand,
    val onBehalfOf: String?
) : Serializable {
    class Builder {
        var amount: Long? = null
            private set
        var currency: String? = null
            private set
        var brand: GiftCardBrand? = null
            private set
        var onBehalfOf: String? = null
            private set

        fun setAmount(value: Long?): Builder {
            this.amount = value
            return this
        }

        fun setCurrency(value: String?): Builder {
            this.currency = value
            return this
        }

        fun setBrand(value: GiftCardBrand): Builder {
            this.brand = value
            return this
        }

        fun setOnBehalfOf(value: String?): Builder {
            this.onBehalfOf = value
            return this
        }

        fun build(): ReloadGiftCardConfiguration {
            // Read once into locals so the check and the constructor call use the same values.
            val amount = this.amount
            val currency = this.currency
            // True only when exactly one of the pair is null: amount 500 with no currency throws,
            // while both null passes.
            if ((amount == null) != (currency == null)) {
                throw IllegalArgumentException("Amount and currency must either both be set or both be null.")
            }
            // Brand is checked after the amount/currency pair, so a builder with both problems
            // reports the pair first.
            return ReloadGiftCardConfiguration(
                amount = amount,
                currency = currency,
                brand = brand ?: throw IllegalArgumentException("Gift card brand is required."),
                onBehalfOf = onBehalfOf
            )
        }
    }
}
