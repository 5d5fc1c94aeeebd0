/*
 * Dagger factory for the Boolean under the EnableMagStripePin qualifier. On each get() it resolves
 * a FeatureFlagsRepository and lets the FeatureFlagModule derive the flag, returning the boxed
 * result with no caching.
 */
package com.stripe.core.featureflag.dagger;

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.featureflag.dagger.EnableMagStripePin")
@DaggerGenerated
public final class FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory implements Factory<Boolean> {
  private final FeatureFlagModule module;

  private final Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory(
      FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.module = module;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public Boolean get() {
    // Because the helper returns a primitive boolean, the Boolean handed to Dagger is never null.
    return providesEnableMagStripePinFeatureFlag(module, featureFlagsRepositoryProvider.get());
  }

  public static FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory create(
      FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory(module, featureFlagsRepositoryProvider);
  }

  /**
   * Entry point that skips providers. It needs a non-null module, since it calls an instance
   * method on it.
   */
  public static boolean providesEnableMagStripePinFeatureFlag(FeatureFlagModule instance,
      FeatureFlagsRepository featureFlagsRepository) {
    return instance.providesEnableMagStripePinFeatureFlag(featureFlagsRepository);
  }
}
