/*
 * Supplies a FeatureFlagsRepository by calling a method on a
 * FactoryImageNotSupportedFeatureFlagRepositoryModule instance, with SharedPrefs taken from a
 * provider. The module method, not a constructor here, decides how the repository is built. Only
 * SharedPrefs is passed, with no factory image helper. The static provide method is the single
 * path that get() uses, and it rejects a null result.
 */
package com.stripe.core.featureflag.dagger;

import com.stripe.core.featureflag.FeatureFlagsRepository;
import com.stripe.core.storage.SharedPrefs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FactoryImageNotSupportedFeatureFlagRepositoryModule_ProvideFactoryNotSupportedFeatureFlagRepositoryFactory implements Factory<FeatureFlagsRepository> {
  /**
   * The module is held as an object rather than reached through a shared instance. A null module
   * passed to create() would show up only later, as a NullPointerException when get() calls into
   * it.
   */
  private final FactoryImageNotSupportedFeatureFlagRepositoryModule module;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  public FactoryImageNotSupportedFeatureFlagRepositoryModule_ProvideFactoryNotSupportedFeatureFlagRepositoryFactory(
      FactoryImageNotSupportedFeatureFlagRepositoryModule module,
      Provider<SharedPrefs> sharedPrefsProvider) {
    this.module = module;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public FeatureFlagsRepository get() {
    return provideFactoryNotSupportedFeatureFlagRepository(module, sharedPrefsProvider.get());
  }

  public static FactoryImageNotSupportedFeatureFlagRepositoryModule_ProvideFactoryNotSupportedFeatureFlagRepositoryFactory create(
      FactoryImageNotSupportedFeatureFlagRepositoryModule module,
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new FactoryImageNotSupportedFeatureFlagRepositoryModule_ProvideFactoryNotSupportedFeatureFlagRepositoryFactory(module, sharedPrefsProvider);
  }

  public static FeatureFlagsRepository provideFactoryNotSupportedFeatureFlagRepository(
      FactoryImageNotSupportedFeatureFlagRepositoryModule module, SharedPrefs sharedPrefs) {
    return Preconditions.checkNotNullFromProvides(module.provideFactoryNotSupportedFeatureFlagRepository(sharedPrefs));
  }
}
