/*
 * Automation event without fields, reached only through the static INSTANCE built by the private
 * constructor.
 */
package com.stripe.core.paymentcollection;

public final class ClearLastCollectionResultEvent extends AutomationEvent {
  public static final ClearLastCollectionResultEvent INSTANCE = new ClearLastCollectionResultEvent();

  private ClearLastCollectionResultEvent() {
    super(null);
  }
}
