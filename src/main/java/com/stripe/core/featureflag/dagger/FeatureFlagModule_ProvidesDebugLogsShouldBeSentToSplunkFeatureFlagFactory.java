/*
 * Dagger factory for the Boolean under the DebugLogsShouldBeSentToSplunk qualifier. get() resolves
 * a FeatureFlagsRepository each time and passes it to the FeatureFlagModule method that computes
 * the flag, and the factory keeps no copy of the result.
 */
package com.stripe.core.featureflag.dagger;

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.featureflag.dagger.DebugLogsShouldBeSentToSplunk")
@DaggerGenerated
public final class FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory implements Factory<Boolean> {
  private final FeatureFlagModule module;

  private final Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory(
      FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.module = module;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public Boolean get() {
    // Repository lookup and flag computation both happen on every call, and the primitive boolean
    // is boxed for the Factory<Boolean> contract.
    return providesDebugLogsShouldBeSentToSplunkFeatureFlag(module, featureFlagsRepositoryProvider.get());
  }

  public static FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory create(
      FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory(module, featureFlagsRepositoryProvider);
  }

  /**
   * Calls the module directly, so a null module causes a NullPointerException here. The boolean
   * return type rules out a null flag.
   */
  public static boolean providesDebugLogsShouldBeSentToSplunkFeatureFlag(FeatureFlagModule instance,
      FeatureFlagsRepository featureFlagsRepository) {
    return instance.providesDebugLogsShouldBeSentToSplunkFeatureFlag(featureFlagsRepository);
  }
}
