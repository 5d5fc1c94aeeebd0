/*
 * User-interaction event with no data, available only as the shared INSTANCE.
 */
package com.stripe.core.paymentcollection;

public final class CollectionCancelledEvent extends UserInteractionEvent {
  public static final CollectionCancelledEvent INSTANCE = new CollectionCancelledEvent();

  private CollectionCancelledEvent() {
    super(null);
  }
}
