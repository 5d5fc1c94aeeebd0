package com.stripe.stripeterminal.external.models;

import com.squareup.moshi.Json;

/**
 * Values associated with the status of a payment.
 *
 * @see com.stripe.stripeterminal.external.models.PaymentIntent
 */
public enum PaymentIntentStatus {
  @Json(name = "canceled")
  CANCELED,
  @Json(name = "requires_capture")
  REQUIRES_CAPTURE,
  @Json(name = "requires_confirmation")
  REQUIRES_CONFIRMATION,
  @Json(name = "requires_payment_method")
  REQUIRES_PAYMENT_METHOD,
  @Json(name = "succeeded")
  SUCCEEDED,
}
