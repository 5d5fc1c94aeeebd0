/*
 * Dagger factory for ReaderFeatureFlags. Each get() resolves a FeatureFlagsRepository, asks the
 * FeatureFlagModule to build the flags from it, and rejects a null result before returning it, so
 * each request gets a newly computed object.
 */
package com.stripe.core.featureflag.dagger;

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;
import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureFlagModule_ProvidesReaderFeatureFlagsFactory implements Factory<ReaderFeatureFlags> {
  private final FeatureFlagModule module;

  private final Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public FeatureFlagModule_ProvidesReaderFeatureFlagsFactory(FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.module = module;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public ReaderFeatureFlags get() {
    // Delegates to the static helper, which holds the null check, so both paths enforce the same
    // rule.
    return providesReaderFeatureFlags(module, featureFlagsRepositoryProvider.get());
  }

  public static FeatureFlagModule_ProvidesReaderFeatureFlagsFactory create(
      FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new FeatureFlagModule_ProvidesReaderFeatureFlagsFactory(module, featureFlagsRepositoryProvider);
  }

  public static ReaderFeatureFlags providesReaderFeatureFlags(FeatureFlagModule instance,
      FeatureFlagsRepository featureFlagsRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null from the module fails here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesReaderFeatureFlags(featureFlagsRepository));
  }
}
