package com.stripe.stripeterminal.external.models;

import com.squareup.moshi.Json;

/**
 * Values for the usage of a SetupIntent. The usage is ignored when passed into a method.
 *
 * @see com.stripe.stripeterminal.external.models.SetupIntent
 */
public enum SetupIntentUsage {
  @Json(name = "on_session")
  ON_SESSION,
  @Json(name = "off_session")
  OFF_SESSION
}
