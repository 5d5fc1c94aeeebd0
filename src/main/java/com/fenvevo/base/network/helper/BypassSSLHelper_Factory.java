/*
 * Builds BypassSSLHelper instances for the dependency graph from a ConfigProvider and a
 * FeatureUtils. get resolves both providers on each call and passes them to newInstance, which
 * calls the constructor directly.
 */
package com.fenvevo.base.network.helper;

import com.fenvevo.core.system.config.ConfigProvider;
import com.fenvevo.core.featureflag.local.FeatureUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BypassSSLHelper_Factory implements Factory<BypassSSLHelper> {
  private final Provider<ConfigProvider> configProvider;

  private final Provider<FeatureUtils> featureUtilsProvider;

  public BypassSSLHelper_Factory(Provider<ConfigProvider> configProvider,
      Provider<FeatureUtils> featureUtilsProvider) {
    this.configProvider = configProvider;
    this.featureUtilsProvider = featureUtilsProvider;
  }

  @Override
  public BypassSSLHelper get() {
    return newInstance(configProvider.get(), featureUtilsProvider.get());
  }

  public static BypassSSLHelper_Factory create(Provider<ConfigProvider> configProvider,
      Provider<FeatureUtils> featureUtilsProvider) {
    return new BypassSSLHelper_Factory(configProvider, featureUtilsProvider);
  }

  public static BypassSSLHelper newInstance(ConfigProvider configProvider,
      FeatureUtils featureUtils) {
    // newInstance is static, so code that already holds both dependencies can build a helper
    // without providers. Unlike the provides methods, it does no null check.
    return new BypassSSLHelper(configProvider, featureUtils);
  }
}
