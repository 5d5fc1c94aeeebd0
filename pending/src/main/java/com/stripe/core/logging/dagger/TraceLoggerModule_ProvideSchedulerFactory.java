/*
 * Supplies the Scheduler used with the trace logger module by taking a CoroutineScope and a
 * CoroutineDispatcher from two providers and passing both to TraceLoggerModule.provideScheduler.
 * get() fetches the scope before the dispatcher and defers to the static provideScheduler. Callers
 * with both values in hand can call provideScheduler directly.
 */
package com.stripe.core.logging.dagger;

import com.stripe.core.batchdispatcher.Scheduler;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class TraceLoggerModule_ProvideSchedulerFactory implements Provider {
  private final TraceLoggerModule module;

  private final Provider<CoroutineScope> globalProvider;

  private final Provider<CoroutineDispatcher> mainProvider;

  public TraceLoggerModule_ProvideSchedulerFactory(TraceLoggerModule module,
      Provider<CoroutineScope> globalProvider, Provider<CoroutineDispatcher> mainProvider) {
    this.module = module;
    this.globalProvider = globalProvider;
    this.mainProvider = mainProvider;
  }

  @Override
  public Scheduler get() {
    // Nothing is memoized, so both providers are asked again on every call.
    return provideScheduler(module, globalProvider.get(), mainProvider.get());
  }

  public static TraceLoggerModule_ProvideSchedulerFactory create(TraceLoggerModule module,
      Provider<CoroutineScope> globalProvider, Provider<CoroutineDispatcher> mainProvider) {
    return new TraceLoggerModule_ProvideSchedulerFactory(module, globalProvider, mainProvider);
  }

  public static Scheduler provideScheduler(TraceLoggerModule instance, CoroutineScope global,
      CoroutineDispatcher main) {
    // A null Scheduler from the module raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideScheduler(global, main));
  }
}
