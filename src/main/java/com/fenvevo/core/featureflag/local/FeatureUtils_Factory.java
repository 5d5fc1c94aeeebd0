/*
 * Assembles FeatureUtils from two feature-flag pieces: the preference manager backed by the
 * qualified store, and the FeatureFlagProvider backed by ConfigProvider. Both dependencies are
 * kept as providers and resolved together in get. The preference manager is resolved first, and
 * both are then handed to newInstance, which callers can also use directly without Dagger.
 */
package com.fenvevo.core.featureflag.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureUtils_Factory implements Factory<FeatureUtils> {
  private final Provider<FeatureFlagPreferenceManager> featureFlagPreferenceManagerProvider;

  private final Provider<FeatureFlagProvider> featureFlagProvider;

  public FeatureUtils_Factory(
      Provider<FeatureFlagPreferenceManager> featureFlagPreferenceManagerProvider,
      Provider<FeatureFlagProvider> featureFlagProvider) {
    this.featureFlagPreferenceManagerProvider = featureFlagPreferenceManagerProvider;
    this.featureFlagProvider = featureFlagProvider;
  }

  @Override
  public FeatureUtils get() {
    // Argument order matters: newInstance takes the preference manager first and the flag provider
    // second, matching the FeatureUtils constructor.
    return newInstance(featureFlagPreferenceManagerProvider.get(), featureFlagProvider.get());
  }

  public static FeatureUtils_Factory create(
      Provider<FeatureFlagPreferenceManager> featureFlagPreferenceManagerProvider,
      Provider<FeatureFlagProvider> featureFlagProvider) {
    return new FeatureUtils_Factory(featureFlagPreferenceManagerProvider, featureFlagProvider);
  }

  public static FeatureUtils newInstance(
      FeatureFlagPreferenceManager featureFlagPreferenceManager,
      FeatureFlagProvider featureFlagProvider) {
    // Each call builds a separate FeatureUtils; no instance is cached here.
    return new FeatureUtils(featureFlagPreferenceManager, featureFlagProvider);
  }
}
