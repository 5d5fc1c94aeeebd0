/*
 * Builds FeatureFlagProvider from a ConfigProvider for Dagger. The dependency is kept as a
 * Provider and resolved only when get runs, and each get creates a new FeatureFlagProvider.
 */
package com.fenvevo.core.featureflag.local;

import com.fenvevo.core.system.config.ConfigProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureFlagProvider_Factory implements Factory<FeatureFlagProvider> {
  private final Provider<ConfigProvider> configProvider;

  public FeatureFlagProvider_Factory(Provider<ConfigProvider> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public FeatureFlagProvider get() {
    // ConfigProvider is resolved at call time, so its own binding decides whether one instance is
    // reused.
    return newInstance(configProvider.get());
  }

  public static FeatureFlagProvider_Factory create(Provider<ConfigProvider> configProvider) {
    return new FeatureFlagProvider_Factory(configProvider);
  }

  public static FeatureFlagProvider newInstance(ConfigProvider configProvider) {
    return new FeatureFlagProvider(configProvider);
  }
}
