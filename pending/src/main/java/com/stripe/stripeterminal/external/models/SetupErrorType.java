package com.stripe.stripeterminal.external.models;

import com.squareup.moshi.Json;

/**
 * Values associated with the type of error encountered setting up a payment method.
 *
 * @see TerminalException.TerminalErrorCode#STRIPE_API_ERROR
 */
public enum SetupErrorType {
  @Json(name = "api_connection_error")
  API_CONNECTION_ERROR,
  @Json(name = "api_error")
  API_ERROR,
  @Json(name = "authentication_error")
  AUTHENTICATION_ERROR,
  @Json(name = "card_error")
  CARD_ERROR,
  @Json(name = "idempotency_error")
  IDEMPOTENCY_ERROR,
  @Json(name = "invalid_request_error")
  INVALID_REQUEST_ERROR,
  @Json(name = "rate_limit_error")
  RATE_LIMIT_ERROR,
}
