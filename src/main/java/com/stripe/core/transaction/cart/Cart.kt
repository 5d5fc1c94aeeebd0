package com.stripe.core.transaction.cart

import com.stripe.core.currency.Amount

/**
 * A [Cart] holds the line items shown to the customer with the cart-wide modifiers, discounts and
 * tenders, and its tax and total as the caller gives them.
 */
data class Cart(
  val lines: List<Item>,
  val modifiers: List<Modifier>,
  val discounts: List<Discount>,
  val tenders: List<Tender>,
  val tax: Amount,
  val total: Amount
) {
  /** What is left to pay: the total less the tenders already applied. */
  val balance: Amount
    get() = Amount(total.value - tenders.sumOf { it.amount.value }, total.currencyCode)
}
