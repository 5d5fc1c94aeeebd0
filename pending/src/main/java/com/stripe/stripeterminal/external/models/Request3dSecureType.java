package com.stripe.stripeterminal.external.models;

import com.squareup.moshi.Json;

/**
 * Values for the behavior of 3D Secure during the payment. The type is ignored when passed into a method.
 *
 * @see com.stripe.stripeterminal.external.models.CollectConfiguration
 */
public enum Request3dSecureType {
  /**
   * Moshi serializes these as "automatic" or "any", not by constant name.
   */
  @Json(name = "automatic")
  AUTOMATIC,
  @Json(name = "any")
  ANY
}
