/*
 * Supplies a qualified Boolean feature flag to Dagger by taking a FeatureFlagsRepository from its
 * provider and asking the stored FeatureFlagModule instance for the flag value. The create
 * overloads accept either provider type and end in the same constructor.
 */
package com.stripe.jvmcore.featureflag.dagger;

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier lets this Boolean be injected apart from other Boolean bindings; the empty scope
 * means no caching.
 */
@QualifierMetadata("com.stripe.jvmcore.featureflag.dagger.DebugLogsShouldBeSentToSplunk")
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory implements Factory<Boolean> {
  // Held so that the module's instance provider method can be called; the component must pass a
  // non-null module.
  private final FeatureFlagModule module;

  private final Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory(
      FeatureFlagModule module, Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.module = module;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public Boolean get() {
    // The primitive boolean from the static helper is autoboxed to Boolean here.
    return providesDebugLogsShouldBeSentToSplunkFeatureFlag(module, featureFlagsRepositoryProvider.get());
  }

  public static FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory create(
      FeatureFlagModule module,
      javax.inject.Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    // Wraps the javax.inject provider so one constructor covers both overloads.
    return new FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory(module, Providers.asDaggerProvider(featureFlagsRepositoryProvider));
  }

  public static FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory create(
      FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new FeatureFlagModule_ProvidesDebugLogsShouldBeSentToSplunkFeatureFlagFactory(module, featureFlagsRepositoryProvider);
  }

  public static boolean providesDebugLogsShouldBeSentToSplunkFeatureFlag(FeatureFlagModule instance,
      FeatureFlagsRepository featureFlagsRepository) {
    // No null check is needed because a primitive boolean cannot be null; the repository is
    // fetched fresh on each get.
    return instance.providesDebugLogsShouldBeSentToSplunkFeatureFlag(featureFlagsRepository);
  }
}
