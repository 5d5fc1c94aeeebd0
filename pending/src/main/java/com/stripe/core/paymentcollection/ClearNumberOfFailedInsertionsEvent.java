/*
 * Automation event with no payload, exposed as INSTANCE; the private constructor passes null to
 * AutomationEvent.
 */
package com.stripe.core.paymentcollection;

public final class ClearNumberOfFailedInsertionsEvent extends AutomationEvent {
  public static final ClearNumberOfFailedInsertionsEvent INSTANCE = new ClearNumberOfFailedInsertionsEvent();

  private ClearNumberOfFailedInsertionsEvent() {
    super(null);
  }
}
