package com.stripe.core.transaction.cart

import com.stripe.core.currency.Amount

/**
 * An [Item] is a purchasable unit within a [Cart].
 */
data class Item(
  val quantity: Int,
  val description: String,
  val amount: Amount,
  val modifiers: List<Modifier>,
  val discounts: List<Discount>
)
