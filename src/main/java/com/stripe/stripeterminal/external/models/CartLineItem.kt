/*
 * Immutable line item whose fields default to empty or zero for Moshi; toBuilder and Builder.build
 * copy the three values between it and a mutable Builder.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CartLineItem(
    val description: String = "",
    val quantity: Int = 0,
    val amount: Long = 0
) {
    fun toBuilder(): Builder = Builder(
        description = description,
        quantity = quantity,
        amount = amount
    )

    class Builder(
        var description: String,
        var quantity: Int,
        var amount: Long
    ) {
        fun build(): CartLineItem {
            return CartLineItem(description, quantity, amount)
        }
    }
}
