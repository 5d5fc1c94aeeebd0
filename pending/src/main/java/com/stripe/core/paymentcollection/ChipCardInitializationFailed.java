/*
 * Hardware-listener event with no data, shared through INSTANCE since outside code cannot
 * construct another.
 */
package com.stripe.core.paymentcollection;

public final class ChipCardInitializationFailed extends HardwareListenerEvent {
  public static final ChipCardInitializationFailed INSTANCE = new ChipCardInitializationFailed();

  private ChipCardInitializationFailed() {
    super(null);
  }
}
