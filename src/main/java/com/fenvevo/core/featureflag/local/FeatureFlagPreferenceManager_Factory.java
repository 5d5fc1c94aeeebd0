/*
 * Creates FeatureFlagPreferenceManager objects for Dagger and wires in the PreferencesDataStore
 * bound under the FeatureFlagStorage qualifier. That qualified store is the one the feature-flag
 * module factory supplies. Each get resolves the store and builds a new manager, and the empty
 * scope metadata marks the binding as unscoped.
 */
package com.fenvevo.core.featureflag.local;

import com.fenvevo.core.localstorage.PreferencesDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.fenvevo.core.featureflag.di.FeatureFlagStorage")
@DaggerGenerated
public final class FeatureFlagPreferenceManager_Factory implements Factory<FeatureFlagPreferenceManager> {
  /**
   * Must yield the feature-flag qualified store, as the qualifier metadata on this factory
   * records, not some other PreferencesDataStore binding.
   */
  private final Provider<PreferencesDataStore> preferencesDataStoreProvider;

  public FeatureFlagPreferenceManager_Factory(
      Provider<PreferencesDataStore> preferencesDataStoreProvider) {
    this.preferencesDataStoreProvider = preferencesDataStoreProvider;
  }

  @Override
  public FeatureFlagPreferenceManager get() {
    // The store is resolved on every call, but if its binding is a singleton the same store is
    // shared across managers.
    return newInstance(preferencesDataStoreProvider.get());
  }

  public static FeatureFlagPreferenceManager_Factory create(
      Provider<PreferencesDataStore> preferencesDataStoreProvider) {
    return new FeatureFlagPreferenceManager_Factory(preferencesDataStoreProvider);
  }

  public static FeatureFlagPreferenceManager newInstance(
      PreferencesDataStore preferencesDataStore) {
    return new FeatureFlagPreferenceManager(preferencesDataStore);
  }
}
