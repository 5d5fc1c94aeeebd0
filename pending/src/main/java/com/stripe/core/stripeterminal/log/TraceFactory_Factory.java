/*
 * Dagger factory that builds a TraceFactory from a Clock and a TraceManager. get() pulls one value
 * from each provider per call and passes them to newInstance, so every call returns a new
 * TraceFactory. The Singleton scope in the metadata is not applied within this class.
 */
package com.stripe.core.stripeterminal.log;

import com.stripe.core.time.Clock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TraceFactory_Factory implements Factory<TraceFactory> {
  private final Provider<Clock> clockProvider;

  private final Provider<TraceManager> traceManagerProvider;

  public TraceFactory_Factory(Provider<Clock> clockProvider,
      Provider<TraceManager> traceManagerProvider) {
    this.clockProvider = clockProvider;
    this.traceManagerProvider = traceManagerProvider;
  }

  @Override
  public TraceFactory get() {
    return newInstance(clockProvider.get(), traceManagerProvider.get());
  }

  /**
   * Neither create nor the constructor calls get(), so no dependency is resolved until the first
   * get().
   */
  public static TraceFactory_Factory create(Provider<Clock> clockProvider,
      Provider<TraceManager> traceManagerProvider) {
    return new TraceFactory_Factory(clockProvider, traceManagerProvider);
  }

  public static TraceFactory newInstance(Clock clock, TraceManager traceManager) {
    return new TraceFactory(clock, traceManager);
  }
}
