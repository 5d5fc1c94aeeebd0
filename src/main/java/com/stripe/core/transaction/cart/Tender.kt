package com.stripe.core.transaction.cart

import com.stripe.core.currency.Amount

/**
 * A [Tender] is a payment applied to a [Cart].
 */
data class Tender(
  val description: String,
  val amount: Amount
)
