/*
 * Supplies the Collector for LogEvent values by reading a Context from its provider and passing it
 * to EventLoggerModule.provideCollector. get() delegates to the static provideCollector.
 */
package com.stripe.core.logging.dagger;

import android.content.Context;

import com.stripe.core.batchdispatcher.Collector;
import com.stripe.proto.api.gator.LogEvent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventLoggerModule_ProvideCollectorFactory implements Provider {
  private final EventLoggerModule module;

  private final Provider<Context> contextProvider;

  public EventLoggerModule_ProvideCollectorFactory(EventLoggerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Collector<LogEvent> get() {
    // Each get() looks up the Context and calls the module again; no collector is held here.
    return provideCollector(module, contextProvider.get());
  }

  public static EventLoggerModule_ProvideCollectorFactory create(EventLoggerModule module,
      Provider<Context> contextProvider) {
    return new EventLoggerModule_ProvideCollectorFactory(module, contextProvider);
  }

  public static Collector<LogEvent> provideCollector(EventLoggerModule instance, Context context) {
    // A null from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCollector(context));
  }
}
