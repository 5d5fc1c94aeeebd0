/*
 * Holds the options for activating a gift card. Because the constructor is private, a value can
 * only be made through the nested Builder. Its build method checks that amount and currency are
 * paired and that a brand is set, then creates the immutable, serializable value.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.stripeterminal.external.models.GiftCardBrand
import java.io.Serializable

/**
 * Configuration custom options for activating a gift card.
 *
 * - [amount] has to be nonnull iff [currency] is nonnull
 * - [brand] represents the only field that is mandatory
 * - [onBehalfOf] is optional
 */
data class ActivateGiftCardConfiguration private constructor(
  val amount: Long?,
  val currency: String?,
  val brand: GiftCardBrand,
  val onBehalfOf: String?
) : Serializable {

  class Builder {
    var amount: Long? = null
      private set
    var currency: String? = null
      private set
    var brand: GiftCardBrand? = null
      private set
    var onBehalfOf: String? = null
      private set

    fun setAmount(value: Long?) =
      apply {
        this.amount = value
      }

    fun setCurrency(value: String?) =
      apply {
        this.currency = value
      }

    fun setBrand(value: GiftCardBrand) =
      apply {
        this.brand = value
      }

    fun setOnBehalfOf(value: String?) =
      apply {
        this.onBehalfOf = value
      }

    fun build(): ActivateGiftCardConfiguration {
      // Comparing the two null checks passes only when both fields are set or both are null; for
      // example, amount 500 with no currency throws IllegalArgumentException.
      require((amount == null) == (currency == null)) {
        "Amount and currency must either both be set or both be null."
      }

      // Brand is nullable in the builder, so a missing setBrand call is caught here and raises
      // IllegalArgumentException.
      val cardBrand = requireNotNull(brand) { "Gift card brand is required." }

      return ActivateGiftCardConfiguration(
        amount = amount,
        currency = currency,
        brand = cardBrand,
        onBehalfOf = onBehalfOf
      )
    }
  }
}
