/*
 * Represents the result of forwarding one offline payment request as one of three cases: a payment
 * intent, a cancellation or a terminal error.
 */
package com.stripe.offlinemode.models

import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import java.util.concurrent.CancellationException

/**
 * Each subclass overrides the open request as a data-class property, so the request counts in that
 * case's equals, hashCode and copy.
 */
sealed class ForwardOfflinePaymentResponse(open val request: ForwardOfflinePaymentRequest) {
  data class Success(
    val paymentIntent: PaymentIntent,
    override val request: ForwardOfflinePaymentRequest
  ): ForwardOfflinePaymentResponse(request)

  data class Cancel(
    val exception: CancellationException,
    override val request: ForwardOfflinePaymentRequest,
  ): ForwardOfflinePaymentResponse(request)

  data class Failure(
    val error: TerminalException,
    override val request: ForwardOfflinePaymentRequest,
  ): ForwardOfflinePaymentResponse(request)
}
