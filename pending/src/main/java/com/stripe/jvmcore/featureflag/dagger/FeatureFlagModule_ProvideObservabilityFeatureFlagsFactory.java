/*
 * Supplies ObservabilityFeatureFlags to Dagger by taking a ReaderFeatureFlagsProvider from its
 * provider and passing it to the stored FeatureFlagModule instance's provider method, whose result
 * is null-checked. Both create overloads end in the same constructor, one first adapting a
 * javax.inject.Provider.
 */
package com.stripe.jvmcore.featureflag.dagger;

import com.stripe.jvmcore.featureflag.ReaderFeatureFlagsProvider;
import com.stripe.jvmcore.logging.ObservabilityFeatureFlags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope and qualifier metadata mark an unscoped, unqualified binding, so every get call asks
 * the module again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory implements Factory<ObservabilityFeatureFlags> {
  // Unlike an object module, this module is an instance the component passes in and must be
  // non-null when get runs.
  private final FeatureFlagModule module;

  private final Provider<ReaderFeatureFlagsProvider> featureFlagProvider;

  public FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory(FeatureFlagModule module,
      Provider<ReaderFeatureFlagsProvider> featureFlagProvider) {
    this.module = module;
    this.featureFlagProvider = featureFlagProvider;
  }

  @Override
  public ObservabilityFeatureFlags get() {
    // The provider is resolved on each call, not once at construction.
    return provideObservabilityFeatureFlags(module, featureFlagProvider.get());
  }

  public static FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory create(
      FeatureFlagModule module,
      javax.inject.Provider<ReaderFeatureFlagsProvider> featureFlagProvider) {
    // Providers.asDaggerProvider converts the javax.inject provider into the Dagger Provider the
    // constructor stores.
    return new FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory(module, Providers.asDaggerProvider(featureFlagProvider));
  }

  public static FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory create(
      FeatureFlagModule module, Provider<ReaderFeatureFlagsProvider> featureFlagProvider) {
    return new FeatureFlagModule_ProvideObservabilityFeatureFlagsFactory(module, featureFlagProvider);
  }

  public static ObservabilityFeatureFlags provideObservabilityFeatureFlags(FeatureFlagModule instance,
      ReaderFeatureFlagsProvider featureFlagProvider) {
    // checkNotNullFromProvides throws if the module returns null, since the binding is not
    // nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideObservabilityFeatureFlags(featureFlagProvider));
  }
}
