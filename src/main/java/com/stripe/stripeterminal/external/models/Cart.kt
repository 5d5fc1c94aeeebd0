/*
 * Immutable cart model in which every field has a default, so the generated Moshi adapter can
 * build it when any name is missing; toBuilder copies the values into a mutable Builder, and build
 * makes a new Cart from them.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cart(
    val currency: String = "",
    val tax: Long = 0,
    val total: Long = 0,
    val lineItems: List<CartLineItem> = emptyList()
) {
    fun toBuilder(): Builder = Builder(
        currency = currency,
        tax = tax,
        total = total,
        lineItems = lineItems
    )

    class Builder @JvmOverloads constructor(
        var currency: String,
        var tax: Long,
        var total: Long,
        var lineItems: List<CartLineItem> = emptyList()
    ) {
        fun build(): Cart {
            return Cart(currency, tax, total, lineItems)
        }
    }
}
