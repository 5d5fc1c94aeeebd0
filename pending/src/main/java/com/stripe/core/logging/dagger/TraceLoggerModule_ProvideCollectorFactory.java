/*
 * Supplies the Collector for ProxySpanPb values by reading a Context from its provider and passing
 * it to TraceLoggerModule.provideCollector. get() delegates to the static provideCollector.
 */
package com.stripe.core.logging.dagger;

import android.content.Context;

import com.stripe.core.batchdispatcher.Collector;
import com.stripe.proto.api.gator.ProxySpanPb;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TraceLoggerModule_ProvideCollectorFactory implements Provider {
  private final TraceLoggerModule module;

  private final Provider<Context> contextProvider;

  public TraceLoggerModule_ProvideCollectorFactory(TraceLoggerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Collector<ProxySpanPb> get() {
    // Every get() looks up the Context and calls the module again; no collector is held here.
    return provideCollector(module, contextProvider.get());
  }

  public static TraceLoggerModule_ProvideCollectorFactory create(TraceLoggerModule module,
      Provider<Context> contextProvider) {
    return new TraceLoggerModule_ProvideCollectorFactory(module, contextProvider);
  }

  public static Collector<ProxySpanPb> provideCollector(TraceLoggerModule instance,
      Context context) {
    // A null collector from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCollector(context));
  }
}
