/*
 * Builds a FeatureFlagProvider from a ConfigProvider. The ConfigProvider is fetched from its
 * Provider only when get() runs and is handed to newInstance(), which invokes the constructor, so
 * each get() returns a distinct FeatureFlagProvider.
 */
package com.fenvevo.base.common.featureflag;

import com.fenvevo.base.common.config.ConfigProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeatureFlagProvider_Factory implements Factory<FeatureFlagProvider> {
  private final Provider<ConfigProvider> configProvider;

  public FeatureFlagProvider_Factory(Provider<ConfigProvider> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public FeatureFlagProvider get() {
    return newInstance(configProvider.get());
  }

  public static FeatureFlagProvider_Factory create(Provider<ConfigProvider> configProvider) {
    return new FeatureFlagProvider_Factory(configProvider);
  }

  // Lets code that already holds a resolved ConfigProvider build the object without a Provider
  // wrapper.
  public static FeatureFlagProvider newInstance(ConfigProvider configProvider) {
    return new FeatureFlagProvider(configProvider);
  }
}
