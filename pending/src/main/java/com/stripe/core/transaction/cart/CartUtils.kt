/*
 * Converts a protobuf cart message into the Cart model, copying line items, cart-level modifiers,
 * discounts and tenders in their original order. Every amount is wrapped with the same currency
 * value, so all amounts in the result share one currency.
 */
package com.stripe.core.transaction.cart

import com.stripe.core.currency.Amount
import com.stripe.proto.model.sdk.RabbitCart

internal fun RabbitCart.Cart.toCart(): Cart {
  val lineItems = mutableListOf<Item>()
  val cartModifiers = mutableListOf<Modifier>()
  val cartDiscounts = mutableListOf<Discount>()
  val cartTenders = mutableListOf<Tender>()

  // Each line gets its own fresh modifier and discount lists, so one item's entries never carry
  // over into another's, and a line with none keeps empty lists.
  this.lineItemsList.forEach {
    val modifiers = mutableListOf<Modifier>()
    val discounts = mutableListOf<Discount>()
    it.modifiersList.forEach { modifier ->
      modifiers.add(Modifier(modifier.description, Amount(modifier.amount, currency)))
    }
    it.discountsList.forEach { discount ->
      discounts.add(Discount(discount.description, Amount(discount.amount, currency)))
    }
    lineItems.add(
            Item(
                    quantity = it.quantity,
                    description = it.description,
                    amount = Amount(it.amount, currency),
                    modifiers = modifiers,
                    discounts = discounts
            )
    )
  }

  this.modifiersList.forEach {
    cartModifiers.add(Modifier(it.description, Amount(it.amount, currency)))
  }

  this.discountsList.forEach {
    cartDiscounts.add(Discount(it.description, Amount(it.amount, currency)))
  }

  this.tendersList.forEach {
    cartTenders.add(Tender(it.description, Amount(it.amount, currency)))
  }

  // Tax and total are copied from the message as given, not recomputed from the lines or
  // adjustments.
  return Cart(
          lines = lineItems,
          modifiers = cartModifiers,
          discounts = cartDiscounts,
          tenders = cartTenders,
          tax = Amount(this.tax, currency),
          total = Amount(this.total, currency)
  )
}
