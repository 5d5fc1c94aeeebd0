/*
 * Builds ObservabilityWrapperImpl objects for injection by holding six providers and asking each
 * one for its value only when an instance is needed. The get method resolves the providers in
 * constructor order, starting with the config provider and ending with the modifier set, and hands
 * all six values to newInstance, the one place that calls the constructor. The static create
 * method only wraps the providers and resolves nothing, so no dependency is built until get runs.
 * The Singleton scope recorded on the class is only metadata here: get itself makes a new wrapper
 * on every call.
 */
package com.fenvevo.base.analytics.observability;

import com.fenvevo.base.analytics.model.AppConfiguration;
import com.fenvevo.base.analytics.observability.exporters.otel.OtelConfigurator;
import com.fenvevo.core.system.concurrency.CoroutinesDispatcherProvider;
import com.fenvevo.observabilitylib.core.modifier.Modifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.opentelemetry.sdk.OpenTelemetrySdk;

import java.util.Set;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ObservabilityWrapperImpl_Factory implements Factory<ObservabilityWrapperImpl> {
  /**
   * Each field holds a provider rather than a value, so its dependency is fetched at get time and
   * not at construction; all six are final and set once.
   */
  private final Provider<ObservabilityConfigProvider> observabilityConfigProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<OpenTelemetrySdk> openTelemetrySdkProvider;

  private final Provider<OtelConfigurator> otelConfiguratorProvider;

  private final Provider<CoroutinesDispatcherProvider> coroutinesDispatcherProvider;

  /**
   * The whole modifier set arrives as one value, and whatever set this provider returns, including
   * an empty one, reaches the wrapper as is.
   */
  private final Provider<Set<Modifier>> modifiersProvider;

  public ObservabilityWrapperImpl_Factory(
      Provider<ObservabilityConfigProvider> observabilityConfigProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<OpenTelemetrySdk> openTelemetrySdkProvider,
      Provider<OtelConfigurator> otelConfiguratorProvider,
      Provider<CoroutinesDispatcherProvider> coroutinesDispatcherProvider,
      Provider<Set<Modifier>> modifiersProvider) {
    this.observabilityConfigProvider = observabilityConfigProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.openTelemetrySdkProvider = openTelemetrySdkProvider;
    this.otelConfiguratorProvider = otelConfiguratorProvider;
    this.coroutinesDispatcherProvider = coroutinesDispatcherProvider;
    this.modifiersProvider = modifiersProvider;
  }

  @Override
  public ObservabilityWrapperImpl get() {
    // Java evaluates these arguments left to right, so if one provider throws, the providers after
    // it are never called and no wrapper is built.
    return newInstance(observabilityConfigProvider.get(), appConfigurationProvider.get(), openTelemetrySdkProvider.get(), otelConfiguratorProvider.get(), coroutinesDispatcherProvider.get(), modifiersProvider.get());
  }

  public static ObservabilityWrapperImpl_Factory create(
      Provider<ObservabilityConfigProvider> observabilityConfigProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<OpenTelemetrySdk> openTelemetrySdkProvider,
      Provider<OtelConfigurator> otelConfiguratorProvider,
      Provider<CoroutinesDispatcherProvider> coroutinesDispatcherProvider,
      Provider<Set<Modifier>> modifiersProvider) {
    return new ObservabilityWrapperImpl_Factory(observabilityConfigProvider, appConfigurationProvider, openTelemetrySdkProvider, otelConfiguratorProvider, coroutinesDispatcherProvider, modifiersProvider);
  }

  public static ObservabilityWrapperImpl newInstance(
      ObservabilityConfigProvider observabilityConfigProvider,
      AppConfiguration appConfiguration, OpenTelemetrySdk openTelemetrySdk,
      OtelConfigurator otelConfigurator, CoroutinesDispatcherProvider coroutinesDispatcherProvider,
      Set<Modifier> modifiers) {
    return new ObservabilityWrapperImpl(observabilityConfigProvider, appConfiguration, openTelemetrySdk, otelConfigurator, coroutinesDispatcherProvider, modifiers);
  }
}
