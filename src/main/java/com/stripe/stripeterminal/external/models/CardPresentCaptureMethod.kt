package com.stripe.stripeterminal.external.models

import kotlin.jvm.JvmField

/**
 * A capture method for card-present payments, identified by its key.
 */
class CardPresentCaptureMethod private constructor(val key: String) {

  /**
   * Equality compares only the key, so hashCode must stay derived from key alone for equal
   * instances to hash alike.
   */
  override fun equals(other: Any?): Boolean {
      return (other as? CardPresentCaptureMethod)?.key == key
  }

  override fun hashCode(): Int {
      return key.hashCode()
  }

  /**
   * Returns the key of this [CardPresentCaptureMethod].
   */
  override fun toString(): String {
      return key
  }

  companion object {
    /**
     * Prefers manual capture of the payment.
     */
    @JvmField
    val ManualPreferred = CardPresentCaptureMethod("manual_preferred")
  }
}
