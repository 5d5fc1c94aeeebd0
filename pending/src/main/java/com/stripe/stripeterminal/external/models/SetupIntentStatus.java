/*
 * SetupIntent states; Moshi reads and writes each constant as the string in its @Json annotation.
 */
package com.stripe.stripeterminal.external.models;

import com.squareup.moshi.Json;

public enum SetupIntentStatus {
  @Json(name = "requires_payment_method")
  REQUIRES_PAYMENT_METHOD,
  @Json(name = "requires_confirmation")
  REQUIRES_CONFIRMATION,
  @Json(name = "requires_action")
  REQUIRES_ACTION,
  @Json(name = "processing")
  PROCESSING,
  @Json(name = "succeeded")
  SUCCEEDED,
  /**
   * The JSON text is canceled, spelled differently from the constant name.
   */
  @Json(name = "canceled")
  CANCELLED
}
