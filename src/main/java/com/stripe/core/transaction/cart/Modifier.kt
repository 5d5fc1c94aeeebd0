package com.stripe.core.transaction.cart

import com.stripe.core.currency.Amount

/**
 * A [Modifier] is a pricing adjustment to an [Item] or a [Cart].
 */
data class Modifier(
  val description: String,
  val amount: Amount
)
