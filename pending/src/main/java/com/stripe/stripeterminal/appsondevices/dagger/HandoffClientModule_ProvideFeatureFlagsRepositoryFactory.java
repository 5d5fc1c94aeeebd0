/*
 * Dagger factory for the FeatureFlagsRepository that HandoffClientModule provides, as an unscoped
 * binding with no inputs.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HandoffClientModule_ProvideFeatureFlagsRepositoryFactory implements Factory<FeatureFlagsRepository> {
  private final HandoffClientModule module;

  public HandoffClientModule_ProvideFeatureFlagsRepositoryFactory(HandoffClientModule module) {
    this.module = module;
  }

  @Override
  public FeatureFlagsRepository get() {
    // Each call goes to the module again; the factory stores nothing besides the module.
    return provideFeatureFlagsRepository(module);
  }

  public static HandoffClientModule_ProvideFeatureFlagsRepositoryFactory create(
      HandoffClientModule module) {
    return new HandoffClientModule_ProvideFeatureFlagsRepositoryFactory(module);
  }

  public static FeatureFlagsRepository provideFeatureFlagsRepository(HandoffClientModule module) {
    // A null repository from the module becomes a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideFeatureFlagsRepository());
  }
}
