package com.stripe.stripeterminal.external.models;

import com.squareup.moshi.Json;

/**
 * The reason a SetupIntent was cancelled.
 *
 * @see com.stripe.stripeterminal.external.models.SetupIntent
 */
public enum SetupIntentCancellationReason {
  /**
   * Moshi parses only these three reason strings into this enum.
   */
  @Json(name = "duplicate")
  DUPLICATE,
  @Json(name = "requested_by_customer")
  REQUESTED_BY_CUSTOMER,
  @Json(name = "abandoned")
  ABANDONED,
}
