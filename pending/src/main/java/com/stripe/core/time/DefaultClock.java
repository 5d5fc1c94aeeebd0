package com.stripe.core.time;

import java.time.Instant;

/**
 * Default implementation of Clock which retrieves values from the underlying system.
 */
public final class DefaultClock implements Clock {
  /**
   * Both of these defer to the shared defaults in Clock.DefaultImpls and pass this instance along.
   */
  @Override public Instant currentInstant() {
    return Clock.DefaultImpls.currentInstant(this);
  }

  @Override public long currentTimeSeconds() {
    return Clock.DefaultImpls.currentTimeSeconds(this);
  }

  /**
   * This is the one method here that reads System.currentTimeMillis directly.
   */
  @Override public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
