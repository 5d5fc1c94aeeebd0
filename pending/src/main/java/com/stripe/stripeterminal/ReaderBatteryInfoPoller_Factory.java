/*
 * Builds a ReaderBatteryInfoPoller from a coroutine dispatcher and a Clock, both resolved on each
 * get call.
 */
package com.stripe.stripeterminal;

import com.stripe.core.time.Clock;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReaderBatteryInfoPoller_Factory implements Provider<ReaderBatteryInfoPoller> {
  /**
   * The dispatcher is passed to the poller as its first constructor argument.
   */
  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<Clock> clockProvider;

  public ReaderBatteryInfoPoller_Factory(Provider<CoroutineDispatcher> ioProvider,
      Provider<Clock> clockProvider) {
    this.ioProvider = ioProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ReaderBatteryInfoPoller get() {
    return newInstance(ioProvider.get(), clockProvider.get());
  }

  public static ReaderBatteryInfoPoller_Factory create(Provider<CoroutineDispatcher> ioProvider,
      Provider<Clock> clockProvider) {
    return new ReaderBatteryInfoPoller_Factory(ioProvider, clockProvider);
  }

  /**
   * The dispatcher comes first and the clock second, matching the poller's constructor.
   */
  public static ReaderBatteryInfoPoller newInstance(CoroutineDispatcher io, Clock clock) {
    return new ReaderBatteryInfoPoller(io, clock);
  }
}
