/*
 * Payload-free automation event; callers use the single INSTANCE because the constructor is
 * private.
 */
package com.stripe.core.paymentcollection;

public final class ClearMagStripeStateEvent extends AutomationEvent {
  public static final ClearMagStripeStateEvent INSTANCE = new ClearMagStripeStateEvent();

  private ClearMagStripeStateEvent() {
    super(null);
  }
}
