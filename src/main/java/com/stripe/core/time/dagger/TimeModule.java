/*
 * Module supplying the Clock binding as a new DefaultClock.
 */
package com.stripe.core.time.dagger;

import com.stripe.core.time.Clock;
import com.stripe.core.time.DefaultClock;

import javax.inject.Singleton;

public final class TimeModule {
  public static final TimeModule INSTANCE = new TimeModule();

  private TimeModule() {
  }

  @Singleton
  public final Clock provideClock() {
    return new DefaultClock();
  }
}
