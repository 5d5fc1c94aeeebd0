/*
 * Supplies the Collector for ProxyEventPb values by reading a Context from its provider and
 * passing it to MetricLoggerModule.provideCollector. get() delegates to the static
 * provideCollector.
 */
package com.stripe.core.logging.dagger;

import android.content.Context;

import com.stripe.core.batchdispatcher.Collector;
import com.stripe.proto.api.gator.ProxyEventPb;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MetricLoggerModule_ProvideCollectorFactory implements Provider {
  private final MetricLoggerModule module;

  private final Provider<Context> contextProvider;

  public MetricLoggerModule_ProvideCollectorFactory(MetricLoggerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Collector<ProxyEventPb> get() {
    // Each get() asks for the Context and calls the module again; no collector is kept between
    // calls.
    return provideCollector(module, contextProvider.get());
  }

  public static MetricLoggerModule_ProvideCollectorFactory create(MetricLoggerModule module,
      Provider<Context> contextProvider) {
    return new MetricLoggerModule_ProvideCollectorFactory(module, contextProvider);
  }

  public static Collector<ProxyEventPb> provideCollector(MetricLoggerModule instance,
      Context context) {
    // A null collector from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCollector(context));
  }
}
