/*
 * Automation event with no payload; the private constructor passes null to the parent, so INSTANCE
 * is the only object callers can reach.
 */
package com.stripe.core.paymentcollection;

public final class ClearContactCardStateAndPrepareNextCollectionEvent extends AutomationEvent {
  public static final ClearContactCardStateAndPrepareNextCollectionEvent INSTANCE = new ClearContactCardStateAndPrepareNextCollectionEvent();

  private ClearContactCardStateAndPrepareNextCollectionEvent() {
    super(null);
  }
}
