/*
 * Builds the BatchDispatcher for ProxySpanPb values. It takes a collector, a dispatcher and a
 * scheduler from injected providers and hands them to TraceLoggerModule.provideBatchDispatcher.
 * get() resolves the providers and calls the static provideBatchDispatcher, which callers with
 * ready-made arguments may invoke themselves. The only state is the module and the three providers
 * fixed at construction.
 */
package com.stripe.core.logging.dagger;

import com.stripe.core.batchdispatcher.BatchDispatcher;
import com.stripe.core.batchdispatcher.Collector;
import com.stripe.core.batchdispatcher.Dispatcher;
import com.stripe.core.batchdispatcher.Scheduler;
import com.stripe.proto.api.gator.ProxySpanPb;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TraceLoggerModule_ProvideBatchDispatcherFactory implements Provider {
  private final TraceLoggerModule module;

  private final Provider<Collector<ProxySpanPb>> collectorProvider;

  private final Provider<Dispatcher<ProxySpanPb>> dispatcherProvider;

  private final Provider<Scheduler> schedulerProvider;

  public TraceLoggerModule_ProvideBatchDispatcherFactory(TraceLoggerModule module,
      Provider<Collector<ProxySpanPb>> collectorProvider,
      Provider<Dispatcher<ProxySpanPb>> dispatcherProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.collectorProvider = collectorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BatchDispatcher<ProxySpanPb> get() {
    // Arguments are evaluated left to right, so the collector comes first, then the dispatcher,
    // then the scheduler. Each call repeats all three lookups and the module call, since nothing
    // is cached.
    return provideBatchDispatcher(module, collectorProvider.get(), dispatcherProvider.get(), schedulerProvider.get());
  }

  public static TraceLoggerModule_ProvideBatchDispatcherFactory create(TraceLoggerModule module,
      Provider<Collector<ProxySpanPb>> collectorProvider,
      Provider<Dispatcher<ProxySpanPb>> dispatcherProvider,
      Provider<Scheduler> schedulerProvider) {
    return new TraceLoggerModule_ProvideBatchDispatcherFactory(module, collectorProvider, dispatcherProvider, schedulerProvider);
  }

  public static BatchDispatcher<ProxySpanPb> provideBatchDispatcher(TraceLoggerModule instance,
      Collector<ProxySpanPb> collector, Dispatcher<ProxySpanPb> dispatcher, Scheduler scheduler) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBatchDispatcher(collector, dispatcher, scheduler));
  }
}
