/*
 * Describes the four gift card operations a terminal session can request, each carrying its brand,
 * an optional onBehalfOf and, for Activate and Reload, an amount, and turns any of them into a
 * PaymentMethodCollectionType.GiftCard for card collection.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.currency.Amount
import com.stripe.currency.CurrencyCode
import com.stripe.giftcards.GiftCardBrand
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.transaction.PaymentMethodCollectionType

internal sealed interface GiftCardAction {
  val operationType: GiftCardOperationType
  val giftCardBrand: GiftCardBrand
  val onBehalfOf: String?

  data class Activate(
    val amount: Amount,
    override val giftCardBrand: GiftCardBrand,
    override val onBehalfOf: String? = null,
  ) : GiftCardAction {
    // Declared in the body rather than the constructor, so each subclass fixes its operation type
    // and data-class equality, copy and toString ignore it.
    override val operationType = GiftCardOperationType.ACTIVATE
  }

  data class CheckBalance(
    override val giftCardBrand: GiftCardBrand,
    override val onBehalfOf: String? = null,
  ) : GiftCardAction {
    override val operationType = GiftCardOperationType.CHECK_BALANCE
  }

  data class Cashout(
    override val giftCardBrand: GiftCardBrand,
    override val onBehalfOf: String? = null,
  ) : GiftCardAction {
    override val operationType = GiftCardOperationType.CASHOUT
  }

  data class Reload(
    val amount: Amount,
    override val giftCardBrand: GiftCardBrand,
    override val onBehalfOf: String? = null,
  ) : GiftCardAction {
    override val operationType = GiftCardOperationType.RELOAD
  }

  /**
   * Passes brand, onBehalfOf and the subtype's fixed operation type through unchanged; only the
   * amount depends on the subtype.
   */
  fun toPaymentMethodCollectionType(): PaymentMethodCollectionType.GiftCard {
    // Exhaustive over the sealed subtypes, so a new action fails to compile until it gets a branch
    // here.
    val amount =
      when (this) {
        is Activate -> amount
        is Reload -> amount
        // Operations without an amount of their own use a zero USD amount.
        is Cashout,
        is CheckBalance -> Amount(0, CurrencyCode.USD)
      }
    return PaymentMethodCollectionType.GiftCard(
      amount = amount,
      operationType = operationType,
      giftCardBrand = giftCardBrand,
      onBehalfOf = onBehalfOf,
    )
  }
}
