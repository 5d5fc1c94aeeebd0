/*
 * Builds a TraceFactory from a Clock and a TraceManager. Both are fetched from providers on each
 * get() and handed to CoreLogModule.INSTANCE.provideTraceFactory, and a null module result becomes
 * a NullPointerException.
 */
package com.stripe.core.stripeterminal.log.dagger;

import com.stripe.core.stripeterminal.log.TraceFactory;
import com.stripe.core.stripeterminal.log.TraceManager;
import com.stripe.core.time.Clock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreLogModule_ProvideTraceFactoryFactory implements Factory<TraceFactory> {
  private final Provider<Clock> clockProvider;

  private final Provider<TraceManager> traceManagerProvider;

  public CoreLogModule_ProvideTraceFactoryFactory(Provider<Clock> clockProvider,
      Provider<TraceManager> traceManagerProvider) {
    this.clockProvider = clockProvider;
    this.traceManagerProvider = traceManagerProvider;
  }

  @Override
  public TraceFactory get() {
    // Both providers are queried again on every call. Despite the recorded singleton scope,
    // nothing is cached in this class.
    return provideTraceFactory(clockProvider.get(), traceManagerProvider.get());
  }

  public static CoreLogModule_ProvideTraceFactoryFactory create(Provider<Clock> clockProvider,
      Provider<TraceManager> traceManagerProvider) {
    return new CoreLogModule_ProvideTraceFactoryFactory(clockProvider, traceManagerProvider);
  }

  /**
   * Lets a caller that already holds a Clock and a TraceManager get the same null-checked
   * TraceFactory without going through providers.
   */
  public static TraceFactory provideTraceFactory(Clock clock, TraceManager traceManager) {
    return Preconditions.checkNotNullFromProvides(CoreLogModule.INSTANCE.provideTraceFactory(clock, traceManager));
  }
}
