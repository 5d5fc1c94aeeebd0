package com.stripe.cart

import com.stripe.currency.Amount

/**
 * An item to be added to a cart.
 *
 * @param quantity The amount of this item being purchased.
 * @param description The item's description, such as "Burger"
 * @param amount The price of this line item.
 * @param modifiers The modifiers to apply to the base line-item
 * @param discounts The discounts to apply.
 */
data class Item(
  val quantity: Int,
  @Redact val description: String,
  val amount: Amount,
  val modifiers: List<Modifier>,
  val discounts: List<Discount>
)
