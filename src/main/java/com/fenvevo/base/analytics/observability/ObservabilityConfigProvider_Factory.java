/*
 * Builds an ObservabilityConfigProvider from a RemoteConfig fetched through its provider. Nothing
 * is resolved in the constructor or in create; get asks the provider each time and passes the
 * result to newInstance. With no scope recorded, each get call yields a new config provider and a
 * fresh request to the RemoteConfig provider.
 */
package com.fenvevo.base.analytics.observability;

import com.fenvevo.analyticskit.RemoteConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObservabilityConfigProvider_Factory implements Factory<ObservabilityConfigProvider> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  public ObservabilityConfigProvider_Factory(Provider<RemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public ObservabilityConfigProvider get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static ObservabilityConfigProvider_Factory create(
      Provider<RemoteConfig> remoteConfigProvider) {
    return new ObservabilityConfigProvider_Factory(remoteConfigProvider);
  }

  public static ObservabilityConfigProvider newInstance(RemoteConfig remoteConfig) {
    return new ObservabilityConfigProvider(remoteConfig);
  }
}
