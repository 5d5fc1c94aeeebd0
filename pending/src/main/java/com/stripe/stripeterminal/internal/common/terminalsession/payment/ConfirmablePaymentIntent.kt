/*
 * Wraps an already-known PaymentIntent as a Confirmable, reading its unique ID once, at
 * construction, from the intent's online or offline ID.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.payment

import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.internal.common.adapter.requireOnlineOrOfflineId
import com.stripe.stripeterminal.internal.common.terminalsession.Confirmable

class ConfirmablePaymentIntent(override val intent: PaymentIntent) : Confirmable<PaymentIntent> {
  override val uniqueId = intent.requireOnlineOrOfflineId()
}
