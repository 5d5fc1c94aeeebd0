package com.stripe.stripeterminal.external.models

import com.squareup.moshi.Json

/**
 *  Indicates how a SetupIntent's associated PaymentMethod is intended to be used in the future.
 */
enum class SetupIntentUsage {
  /**
   * A [SetupIntentUsage.ON_SESSION] PaymentMethod is expected to be used when the customer is
   * available in the session to confirm a payment.
   */
  @Json(name = "on_session")
  ON_SESSION,

  /**
   * An [SetupIntentUsage.OFF_SESSION] PaymentMethod is expected to be used when the customer is
   * not in the session, and so a payment can happen off-session.
   */
  @Json(name = "off_session")
  OFF_SESSION
}
