/*
 * Constructs a FeatureFlagsRepository from SharedPrefs and FactoryImageHelper, each taken from its
 * own provider. The providers are stored at construction and read only when get() runs, so
 * building the factory does not yet need either dependency. get() and the static newInstance share
 * one construction path, so callers that already hold both values can skip the providers.
 */
package com.stripe.core.featureflag;

import com.stripe.core.factoryimage.FactoryImageHelper;
import com.stripe.core.storage.SharedPrefs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FeatureFlagsRepository_Factory implements Factory<FeatureFlagsRepository> {
  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<FactoryImageHelper> factoryImageHelperProvider;

  public FeatureFlagsRepository_Factory(Provider<SharedPrefs> sharedPrefsProvider,
      Provider<FactoryImageHelper> factoryImageHelperProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.factoryImageHelperProvider = factoryImageHelperProvider;
  }

  @Override
  public FeatureFlagsRepository get() {
    // SharedPrefs is resolved before FactoryImageHelper, and every call returns a new repository.
    return newInstance(sharedPrefsProvider.get(), factoryImageHelperProvider.get());
  }

  public static FeatureFlagsRepository_Factory create(Provider<SharedPrefs> sharedPrefsProvider,
      Provider<FactoryImageHelper> factoryImageHelperProvider) {
    return new FeatureFlagsRepository_Factory(sharedPrefsProvider, factoryImageHelperProvider);
  }

  public static FeatureFlagsRepository newInstance(SharedPrefs sharedPrefs,
      FactoryImageHelper factoryImageHelper) {
    return new FeatureFlagsRepository(sharedPrefs, factoryImageHelper);
  }
}
