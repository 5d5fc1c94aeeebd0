/*
 * Groups the StringResource subclasses used for payment method text. Each passes a string resource
 * id, and sometimes one format argument, to StringResource. Each defines equality, hashing and
 * toString over its own constructor value only. Some carry a literal name string, others a
 * resource id; PayWithMessage looks up its name resource when resolved instead of formatting the
 * raw id.
 */
package com.melnonex.paymentmethod

import android.content.Context
import com.stripe.cots.R
import com.garvatro.resources.StringResource

class PaymentMethodStrings {

  /**
   * Fills the card amount template with the given amount string as its single format argument.
   */
  class CardAmount(
    private val amount: String
  ) : StringResource(R.string.card_amount, amount) {
    /**
     * Equality looks only at the amount, not at any state held by StringResource.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CardAmount) return false
      if (amount != other.amount) return false
      return true
    }

    public override fun hashCode(): Int {
      return amount.hashCode()
    }

    public override fun toString(): String {
      return "CardAmount(amount=$amount)"
    }
  }

  /**
   * Uses the same template as PayWithMessage but carries the name as a ready-made string, so no
   * lookup is needed.
   */
  class LuxePayWithMessage(
    private val paymentMethodName: String
  ) : StringResource(R.string.message_pay_with, paymentMethodName) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LuxePayWithMessage) return false
      if (paymentMethodName != other.paymentMethodName) return false
      return true
    }

    public override fun hashCode(): Int {
      return paymentMethodName.hashCode()
    }

    public override fun toString(): String {
      return "LuxePayWithMessage(paymentMethodName=$paymentMethodName)"
    }
  }

  /**
   * Formats the given literal name into the payment method name template.
   */
  class LuxePaymentMethodLabel(
    private val paymentMethodName: String
  ) : StringResource(R.string.luxe_payment_method_name, paymentMethodName) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LuxePaymentMethodLabel) return false
      if (paymentMethodName != other.paymentMethodName) return false
      return true
    }

    public override fun hashCode(): Int {
      return paymentMethodName.hashCode()
    }

    public override fun toString(): String {
      return "LuxePaymentMethodLabel(paymentMethodName=$paymentMethodName)"
    }
  }

  /**
   * A single shared instance; equality reduces to identity, and the fixed hash keeps hashing
   * consistent with that.
   */
  object MessageScanToPay : StringResource(R.string.message_scan_to_pay) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MessageScanToPay) return false
      return true
    }

    public override fun toString(): String {
      return "MessageScanToPay"
    }

    public override fun hashCode(): Int {
      return -1482876437
    }
  }

  /**
   * The name's resource id is passed as the raw format argument; resolve swaps it for the
   * looked-up string before formatting.
   */
  class PayWithMessage(
    private val paymentMethodNameRes: Int
  ) : StringResource(R.string.message_pay_with, paymentMethodNameRes) {
    // Every format argument is replaced by the resolved payment method name.
    public override fun resolve(context: Context): String {
      // One lookup is made per format argument, so with the single argument given here the
      // template gets one resolved name.
      val names = formatArgs().map { context.getString(paymentMethodNameRes) }.toTypedArray()
      return format(context, *names)
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PayWithMessage) return false
      return paymentMethodNameRes == other.paymentMethodNameRes
    }

    public override fun hashCode(): Int {
      // Uses the resource id itself as the hash, so equal ids always hash the same.
      return paymentMethodNameRes
    }

    public override fun toString(): String {
      return "PayWithMessage(paymentMethodNameRes=$paymentMethodNameRes)"
    }
  }

  /**
   * Carries no format arguments; the label is the text of the given resource id.
   */
  class PaymentMethodLabel(
    private val paymentMethodNameRes: Int
  ) : StringResource(paymentMethodNameRes) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PaymentMethodLabel) return false
      return paymentMethodNameRes == other.paymentMethodNameRes
    }

    public override fun hashCode(): Int {
      return paymentMethodNameRes
    }

    public override fun toString(): String {
      return "PaymentMethodLabel(paymentMethodNameRes=$paymentMethodNameRes)"
    }
  }

  /**
   * Wraps a section heading resource id with no format arguments; the id alone decides equality
   * and the hash.
   */
  class PaymentMethodSectionLabel(
    private val sectionLabelRes: Int
  ) : StringResource(sectionLabelRes) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PaymentMethodSectionLabel) return false
      return sectionLabelRes == other.sectionLabelRes
    }

    public override fun hashCode(): Int {
      return sectionLabelRes
    }

    public override fun toString(): String {
      return "PaymentMethodSectionLabel(sectionLabelRes=$sectionLabelRes)"
    }
  }
}
