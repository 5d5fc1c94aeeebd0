/*
 * Supplies the PreferencesDataStore bound under the FeatureFlagStorage qualifier by asking
 * HiltCoreFeatureFlagModule to build it from a PreferencesDataStoreProvider. The dependency's
 * provider is stored at construction and resolved only inside get. The built store is then checked
 * for null. The Singleton scope metadata marks this binding as one instance per component.
 */
package com.fenvevo.core.featureflag.di;

import com.fenvevo.core.localstorage.PreferencesDataStore;
import com.fenvevo.core.localstorage.PreferencesDataStoreProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.fenvevo.core.featureflag.di.FeatureFlagStorage")
@DaggerGenerated
public final class HiltCoreFeatureFlagModule_ProvideFeatureFlagPreferencesDataStoreFactory implements Factory<PreferencesDataStore> {
  /**
   * Kept unresolved, so the PreferencesDataStoreProvider is fetched only when get runs.
   */
  private final Provider<PreferencesDataStoreProvider> preferencesDataStoreProvider;

  public HiltCoreFeatureFlagModule_ProvideFeatureFlagPreferencesDataStoreFactory(
      Provider<PreferencesDataStoreProvider> preferencesDataStoreProvider) {
    this.preferencesDataStoreProvider = preferencesDataStoreProvider;
  }

  @Override
  public PreferencesDataStore get() {
    // Resolves the dependency and then takes the same static path that callers outside Dagger can
    // use directly.
    return provideFeatureFlagPreferencesDataStore(preferencesDataStoreProvider.get());
  }

  public static HiltCoreFeatureFlagModule_ProvideFeatureFlagPreferencesDataStoreFactory create(
      Provider<PreferencesDataStoreProvider> preferencesDataStoreProvider) {
    return new HiltCoreFeatureFlagModule_ProvideFeatureFlagPreferencesDataStoreFactory(preferencesDataStoreProvider);
  }

  public static PreferencesDataStore provideFeatureFlagPreferencesDataStore(
      PreferencesDataStoreProvider preferencesDataStoreProvider) {
    // Throws if the module returns null, so consumers of the qualified store never see null.
    return Preconditions.checkNotNullFromProvides(HiltCoreFeatureFlagModule.INSTANCE.provideFeatureFlagPreferencesDataStore(preferencesDataStoreProvider));
  }
}
