/*
 * Supplies the PreferencesDataStore bound under the EnvironmentDataStore qualifier. The work is
 * delegated to provideEnvironmentPreferencesDataStore on the companion object of
 * HiltCoreSystemModule. get resolves a PreferencesDataStoreProvider and passes it to the static
 * method, which calls the module and rejects a null result. Apart from the qualifier and the
 * module method, it matches the DeviceUuid factory, so the two stores stay separate bindings of
 * the same type.
 */
package com.fenvevo.core.system.di;

import com.fenvevo.core.localstorage.PreferencesDataStore;
import com.fenvevo.core.localstorage.PreferencesDataStoreProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Without this qualifier the graph would see two unqualified PreferencesDataStore bindings and
 * could not choose between them. The Singleton entry records scope but does not cache anything in
 * this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.fenvevo.core.system.di.EnvironmentDataStore")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HiltCoreSystemModule_Companion_ProvideEnvironmentPreferencesDataStoreFactory implements Factory<PreferencesDataStore> {
  private final Provider<PreferencesDataStoreProvider> preferencesDataStoreProvider;

  public HiltCoreSystemModule_Companion_ProvideEnvironmentPreferencesDataStoreFactory(
      Provider<PreferencesDataStoreProvider> preferencesDataStoreProvider) {
    this.preferencesDataStoreProvider = preferencesDataStoreProvider;
  }

  @Override
  public PreferencesDataStore get() {
    return provideEnvironmentPreferencesDataStore(preferencesDataStoreProvider.get());
  }

  public static HiltCoreSystemModule_Companion_ProvideEnvironmentPreferencesDataStoreFactory create(
      Provider<PreferencesDataStoreProvider> preferencesDataStoreProvider) {
    return new HiltCoreSystemModule_Companion_ProvideEnvironmentPreferencesDataStoreFactory(preferencesDataStoreProvider);
  }

  public static PreferencesDataStore provideEnvironmentPreferencesDataStore(
      PreferencesDataStoreProvider preferencesDataStoreProvider) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException,
    // so injection fails at once instead of handing out a null store.
    return Preconditions.checkNotNullFromProvides(HiltCoreSystemModule.Companion.provideEnvironmentPreferencesDataStore(preferencesDataStoreProvider));
  }
}
