package com.stripe.core.time;

import java.time.Instant;

/**
 * Default implementation of Clock which retrieves values from the underlying system.
 */
public final class DefaultClock implements Clock {
  /**
   * Both of these defer to the shared defaults of Clock.
   */
  @Override public Instant currentInstant() {
    return Clock.super.currentInstant();
  }

  @Override public long currentTimeSeconds() {
    return Clock.super.currentTimeSeconds();
  }

  /**
   * This is the one method here that reads System.currentTimeMillis directly.
   */
  @Override public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
