/*
 * Builds the BatchDispatcher for LogEvent values. It takes a collector, a dispatcher and a
 * scheduler from three injected providers and hands them to
 * EventLoggerModule.provideBatchDispatcher. The instance get() and the static
 * provideBatchDispatcher follow the same path, so a caller that already holds the three arguments
 * can skip the providers. Beyond the module and the providers fixed at construction, no state is
 * kept.
 */
package com.stripe.core.logging.dagger;

import com.stripe.core.batchdispatcher.BatchDispatcher;
import com.stripe.core.batchdispatcher.Collector;
import com.stripe.core.batchdispatcher.Dispatcher;
import com.stripe.core.batchdispatcher.Scheduler;
import com.stripe.proto.api.gator.LogEvent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventLoggerModule_ProvideBatchDispatcherFactory implements Provider {
  private final EventLoggerModule module;

  private final Provider<Collector<LogEvent>> collectorProvider;

  private final Provider<Dispatcher<LogEvent>> dispatcherProvider;

  private final Provider<Scheduler> schedulerProvider;

  public EventLoggerModule_ProvideBatchDispatcherFactory(EventLoggerModule module,
      Provider<Collector<LogEvent>> collectorProvider,
      Provider<Dispatcher<LogEvent>> dispatcherProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.collectorProvider = collectorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BatchDispatcher<LogEvent> get() {
    // Java evaluates arguments left to right, so the collector is requested first, then the
    // dispatcher, then the scheduler. Nothing is cached, so every call reaches all three providers
    // and the module method again.
    return provideBatchDispatcher(module, collectorProvider.get(), dispatcherProvider.get(), schedulerProvider.get());
  }

  public static EventLoggerModule_ProvideBatchDispatcherFactory create(EventLoggerModule module,
      Provider<Collector<LogEvent>> collectorProvider,
      Provider<Dispatcher<LogEvent>> dispatcherProvider,
      Provider<Scheduler> schedulerProvider) {
    return new EventLoggerModule_ProvideBatchDispatcherFactory(module, collectorProvider, dispatcherProvider, schedulerProvider);
  }

  public static BatchDispatcher<LogEvent> provideBatchDispatcher(EventLoggerModule instance,
      Collector<LogEvent> collector, Dispatcher<LogEvent> dispatcher, Scheduler scheduler) {
    // checkNotNullFromProvides throws a NullPointerException here if the module returns null,
    // rather than passing null on to whatever injects the dispatcher.
    return Preconditions.checkNotNullFromProvides(instance.provideBatchDispatcher(collector, dispatcher, scheduler));
  }
}
