/*
 * Builds the BatchDispatcher for ProxyEventPb values. It takes a collector, a dispatcher and a
 * scheduler from injected providers and hands them to MetricLoggerModule.provideBatchDispatcher.
 * The instance get() resolves the providers, then calls the static provideBatchDispatcher, which
 * can also be called directly with ready-made arguments. Only the module and the three providers
 * given at construction are stored.
 */
package com.stripe.core.logging.dagger;

import com.stripe.core.batchdispatcher.BatchDispatcher;
import com.stripe.core.batchdispatcher.Collector;
import com.stripe.core.batchdispatcher.Dispatcher;
import com.stripe.core.batchdispatcher.Scheduler;
import com.stripe.proto.api.gator.ProxyEventPb;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MetricLoggerModule_ProvideBatchDispatcherFactory implements Provider {
  private final MetricLoggerModule module;

  private final Provider<Collector<ProxyEventPb>> collectorProvider;

  private final Provider<Dispatcher<ProxyEventPb>> dispatcherProvider;

  private final Provider<Scheduler> schedulerProvider;

  public MetricLoggerModule_ProvideBatchDispatcherFactory(MetricLoggerModule module,
      Provider<Collector<ProxyEventPb>> collectorProvider,
      Provider<Dispatcher<ProxyEventPb>> dispatcherProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.collectorProvider = collectorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BatchDispatcher<ProxyEventPb> get() {
    // Arguments resolve left to right: collector, then dispatcher, then scheduler. No result is
    // cached, so each call repeats all three lookups and the module call.
    return provideBatchDispatcher(module, collectorProvider.get(), dispatcherProvider.get(), schedulerProvider.get());
  }

  public static MetricLoggerModule_ProvideBatchDispatcherFactory create(MetricLoggerModule module,
      Provider<Collector<ProxyEventPb>> collectorProvider,
      Provider<Dispatcher<ProxyEventPb>> dispatcherProvider,
      Provider<Scheduler> schedulerProvider) {
    return new MetricLoggerModule_ProvideBatchDispatcherFactory(module, collectorProvider, dispatcherProvider, schedulerProvider);
  }

  public static BatchDispatcher<ProxyEventPb> provideBatchDispatcher(MetricLoggerModule instance,
      Collector<ProxyEventPb> collector, Dispatcher<ProxyEventPb> dispatcher,
      Scheduler scheduler) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException at
    // this point.
    return Preconditions.checkNotNullFromProvides(instance.provideBatchDispatcher(collector, dispatcher, scheduler));
  }
}
