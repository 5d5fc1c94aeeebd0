/*
 * Holds a cart with its settings and a payment flag, which defaults to false.
 */
package com.stripe.core.transaction

import com.stripe.core.transaction.cart.Cart

data class BasketModel(
  val cart: Cart,
  val settings: Settings,
  val hasPayment: Boolean = false,
)
