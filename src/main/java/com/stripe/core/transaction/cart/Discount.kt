package com.stripe.core.transaction.cart

import com.stripe.core.currency.Amount

/**
 * A [Discount] is an amount deducted from an [Item] or a [Cart].
 */
data class Discount(
  val description: String,
  val amount: Amount
)
