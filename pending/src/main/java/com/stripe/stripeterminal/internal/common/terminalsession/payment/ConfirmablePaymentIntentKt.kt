/*
 * Extension that wraps a PaymentIntent in a ConfirmablePaymentIntent, so its ID is resolved when
 * asConfirmable is called.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.payment

import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.internal.common.terminalsession.Confirmable

fun PaymentIntent.asConfirmable(): Confirmable<PaymentIntent> {
  return ConfirmablePaymentIntent(this)
}
