/*
 * Automation event carrying no payload, shared as INSTANCE because the private constructor blocks
 * any other construction.
 */
package com.stripe.core.paymentcollection;

public final class IncrementNumberOfFailedInsertionsEvent extends AutomationEvent {
  public static final IncrementNumberOfFailedInsertionsEvent INSTANCE = new IncrementNumberOfFailedInsertionsEvent();

  private IncrementNumberOfFailedInsertionsEvent() {
    super(null);
  }
}
