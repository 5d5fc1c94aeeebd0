/*
 * Turns a ConfirmPaymentResponse proto into a sealed Success-or-Error result, so callers branch on
 * one type instead of checking nullable fields. A confirmed payment intent yields Success with any
 * offline details converted. A decline becomes a DECLINED_BY_STRIPE_API exception carrying the
 * converted API error, and a response with neither yields UNEXPECTED_SDK_ERROR.
 */
package com.stripe.stripeterminal.internal.common.extensions

import com.stripe.proto.api.sdk.ConfirmPaymentResponse
import com.stripe.stripeterminal.external.models.OfflineDetails
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import java.io.IOException

internal object ConfirmPaymentResponseExtensions {
  sealed class ConfirmPaymentResponseResult {
    data class Success(
      val paymentIntent: PaymentIntent,
      val offlineDetails: OfflineDetails?
    ) : ConfirmPaymentResponseResult()

    data class Error(val exception: TerminalException) : ConfirmPaymentResponseResult()
  }

  @Throws(IOException::class)
  fun ConfirmPaymentResponse.toResult(): ConfirmPaymentResponseResult {
    // The branch order sets precedence: a response carrying both a confirmed intent and a decline
    // counts as success.
    return when {
      this.confirmed_payment_intent != null -> {
        ConfirmPaymentResponseResult.Success(
          ProtoConverter.toSdkPaymentIntent(confirmed_payment_intent!!),
          this.offline_details?.let { ProtoConverter.toSdkOfflineDetails(it) }
        )
      }
      this.decline_response != null -> {
        // The decline's error may be null, which still gives an Error, with an empty message and
        // no apiError.
        val error = this.decline_response!!.error
        ConfirmPaymentResponseResult.Error(
          TerminalException(
            TerminalException.TerminalErrorCode.DECLINED_BY_STRIPE_API,
            error?.message ?: "",
            apiError = error?.let { ProtoConverter.toSdkApiError(it) }
          )
        )
      }
      else -> {
        ConfirmPaymentResponseResult.Error(
          TerminalException(
            TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
            "Unexpected error, retry"
          )
        )
      }
    }
  }
}
