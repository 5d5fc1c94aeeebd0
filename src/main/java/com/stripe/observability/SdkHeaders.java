/*
 * Names of HTTP headers that carry the SDK's action and session IDs.
 */
package com.stripe.observability;

public final class SdkHeaders {
  public static final SdkHeaders INSTANCE = new SdkHeaders();

  public static final String ACTION_ID = "X-Stripe-Action-Id";

  public static final String SESSION_ID = "X-Stripe-Session-Id";

  private SdkHeaders() {
  }
}
