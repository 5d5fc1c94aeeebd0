/*
 * Hardware-listener event without fields; the private constructor leaves INSTANCE as the only
 * reachable object.
 */
package com.stripe.core.paymentcollection;

public final class EmptyCandidateListEncounteredEvent extends HardwareListenerEvent {
  public static final EmptyCandidateListEncounteredEvent INSTANCE = new EmptyCandidateListEncounteredEvent();

  private EmptyCandidateListEncounteredEvent() {
    super(null);
  }
}
