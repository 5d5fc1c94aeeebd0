/*
 * Carries a basket snapshot for a CFD update. It holds totals, currency, an optional order
 * reference, line items with modifiers, discounts and deposits, and basket-level discounts.
 */
package com.fenvevo.coffeeshop.api.model

data class CfdBasketUpdate(
    val totalAmount: Int,
    val totalTax: Int,
    val currency: String,
    val items: List<Item>,
    val orderRef: String?,
    val discounts: List<Discount>,
    val totalDiscount: Double?,
    val totalDepositReturn: Double?,
) {
    data class Item(
        val id: String,
        val title: String,
        val amount: Int,
        val quantity: Quantity,
        val modifiers: List<Modifier>,
        val discounts: List<Discount>,
        val variantName: String?,
        val deposits: List<Deposit>,
    )

    data class Modifier(
        val title: String,
        val quantity: Quantity,
    )

    data class Deposit(
        val title: String,
        val amount: Int,
    )

    /**
     * Quantity is a Double with optional units, so a fractional amount such as 0.5 can be sent.
     */
    data class Quantity(
        val quantity: Double,
        val units: String?,
    )

    /**
     * Both fields are nullable, so a discount may carry neither a name nor a description.
     */
    data class Discount(
        val name: String?,
        val description: String?,
    )
}
