/*
 * Supplies the ClientLogger-qualified Collector of ObservabilityData by taking a Context from a
 * provider and calling provideClientLoggerObservabilityDataCollector on a held
 * ClientLoggerDispatcherModule. Unlike the Warden factories, the module is an object handed to the
 * constructor rather than a static instance, so each factory is bound to the module it was created
 * with. For the same reason, the static helper takes that module as its first argument.
 */
package com.stripe.core.clientlogger.dagger;

import android.content.Context;

import com.stripe.core.batchdispatcher.Collector;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.stripe.core.dagger.ClientLogger", "com.stripe.core.dagger.ForApplication"})
@DaggerGenerated
public final class ClientLoggerDispatcherModule_ProvideClientLoggerObservabilityDataCollectorFactory implements Factory<Collector<ObservabilityData>> {
  // Held directly rather than through a Provider, because the collector comes from an instance
  // method on this module.
  private final ClientLoggerDispatcherModule module;

  private final Provider<Context> contextProvider;

  public ClientLoggerDispatcherModule_ProvideClientLoggerObservabilityDataCollectorFactory(
      ClientLoggerDispatcherModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Collector<ObservabilityData> get() {
    return provideClientLoggerObservabilityDataCollector(module, contextProvider.get());
  }

  public static ClientLoggerDispatcherModule_ProvideClientLoggerObservabilityDataCollectorFactory create(
      ClientLoggerDispatcherModule module, Provider<Context> contextProvider) {
    return new ClientLoggerDispatcherModule_ProvideClientLoggerObservabilityDataCollectorFactory(module, contextProvider);
  }

  public static Collector<ObservabilityData> provideClientLoggerObservabilityDataCollector(
      ClientLoggerDispatcherModule instance, Context context) {
    // A null collector from the module raises NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideClientLoggerObservabilityDataCollector(context));
  }
}
