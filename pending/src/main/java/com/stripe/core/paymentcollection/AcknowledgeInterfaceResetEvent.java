/*
 * Automation event with no payload, exposed as one shared INSTANCE through a private constructor.
 */
package com.stripe.core.paymentcollection;

public final class AcknowledgeInterfaceResetEvent extends AutomationEvent {
  public static final AcknowledgeInterfaceResetEvent INSTANCE = new AcknowledgeInterfaceResetEvent();

  private AcknowledgeInterfaceResetEvent() {
    super(null);
  }
}
