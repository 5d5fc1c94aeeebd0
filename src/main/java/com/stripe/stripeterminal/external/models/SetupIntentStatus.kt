package com.stripe.stripeterminal.external.models

import com.squareup.moshi.Json

/**
 *  Status of a SetupIntent object.
 */
enum class SetupIntentStatus {
  /**
   * Requires a PaymentMethod be attached.
   */
  @Json(name = "requires_payment_method")
  REQUIRES_PAYMENT_METHOD,

  /**
   * Requires confirmation to be finalized.
   */
  @Json(name = "requires_confirmation")
  REQUIRES_CONFIRMATION,

  /**
   * Requires user action.
   */
  @Json(name = "requires_action")
  REQUIRES_ACTION,

  /**
   * Being processed. Card data may be being saved.
   */
  @Json(name = "processing")
  PROCESSING,

  /**
   * Succeeded.
   */
  @Json(name = "succeeded")
  SUCCEEDED,

  /**
   * Canceled. No further action will be taken.
   */
  @Json(name = "canceled")
  CANCELLED
}
