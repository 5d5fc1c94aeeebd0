/*
 * Builds OtelAppConfigurator instances from four dependencies: an EnvironmentHandler, a
 * RemoteConfig, an OtelResourceConfig and an ObservabilityConfigProvider. get resolves them in
 * that order and passes the values to newInstance, which forwards them by position to the
 * constructor. create and the constructor only store providers, so nothing is built until get
 * runs. The Singleton scope is recorded as metadata only; this class makes a new configurator on
 * every get.
 */
package com.fenvevo.base.analytics.observability.exporters.otel;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.analytics.observability.ObservabilityConfigProvider;
import com.fenvevo.core.system.environment.EnvironmentHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OtelAppConfigurator_Factory implements Factory<OtelAppConfigurator> {
  /**
   * Stored unresolved, like the three fields after it, and set once in the constructor.
   */
  private final Provider<EnvironmentHandler> environmentHandlerProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<OtelResourceConfig> otelResourceConfigProvider;

  private final Provider<ObservabilityConfigProvider> observabilityConfigProvider;

  public OtelAppConfigurator_Factory(Provider<EnvironmentHandler> environmentHandlerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<OtelResourceConfig> otelResourceConfigProvider,
      Provider<ObservabilityConfigProvider> observabilityConfigProvider) {
    this.environmentHandlerProvider = environmentHandlerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.otelResourceConfigProvider = otelResourceConfigProvider;
    this.observabilityConfigProvider = observabilityConfigProvider;
  }

  @Override
  public OtelAppConfigurator get() {
    // The environment handler is resolved first; if any provider throws, the later ones are
    // skipped and no configurator is made.
    return newInstance(environmentHandlerProvider.get(), remoteConfigProvider.get(), otelResourceConfigProvider.get(), observabilityConfigProvider.get());
  }

  public static OtelAppConfigurator_Factory create(
      Provider<EnvironmentHandler> environmentHandlerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<OtelResourceConfig> otelResourceConfigProvider,
      Provider<ObservabilityConfigProvider> observabilityConfigProvider) {
    return new OtelAppConfigurator_Factory(environmentHandlerProvider, remoteConfigProvider, otelResourceConfigProvider, observabilityConfigProvider);
  }

  /**
   * Takes values already resolved, so code that holds the four dependencies directly can build a
   * configurator without going through providers.
   */
  public static OtelAppConfigurator newInstance(EnvironmentHandler environmentHandler,
      RemoteConfig remoteConfig, OtelResourceConfig otelResourceConfig,
      ObservabilityConfigProvider observabilityConfigProvider) {
    return new OtelAppConfigurator(environmentHandler, remoteConfig, otelResourceConfig, observabilityConfigProvider);
  }
}
