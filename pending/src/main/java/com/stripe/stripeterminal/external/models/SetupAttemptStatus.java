package com.stripe.stripeterminal.external.models;

import com.squareup.moshi.Json;

/**
 * Values associated with the status of a set up.
 *
 * @see com.stripe.stripeterminal.external.models.SetupAttempt
 */
public enum SetupAttemptStatus {
  @Json(name = "requires_confirmation")
  REQUIRES_CONFIRMATION,
  @Json(name = "requires_action")
  REQUIRES_ACTION,
  @Json(name = "processing")
  PROCESSING,
  @Json(name = "succeeded")
  SUCCEEDED,
  @Json(name = "failed")
  FAILED,
  @Json(name = "abandoned")
  ABANDONED,
}
