/*
 * Supplies the PreferencesDataStore bound under the DeviceUuid qualifier by delegating to
 * provideDeviceUuidPreferencesDataStore on the companion object of HiltCoreSystemModule. get
 * resolves a PreferencesDataStoreProvider and hands it to the static method, which calls the
 * module and rejects a null result. The Singleton scope recorded here is only metadata, and each
 * get call reaches the module method again.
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
 * The qualifier lets the graph tell this data store apart from the other PreferencesDataStore
 * binding, the one under EnvironmentDataStore.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.fenvevo.core.system.di.DeviceUuid")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HiltCoreSystemModule_Companion_ProvideDeviceUuidPreferencesDataStoreFactory implements Factory<PreferencesDataStore> {
  private final Provider<PreferencesDataStoreProvider> preferencesDataStoreProvider;

  public HiltCoreSystemModule_Companion_ProvideDeviceUuidPreferencesDataStoreFactory(
      Provider<PreferencesDataStoreProvider> preferencesDataStoreProvider) {
    this.preferencesDataStoreProvider = preferencesDataStoreProvider;
  }

  @Override
  public PreferencesDataStore get() {
    return provideDeviceUuidPreferencesDataStore(preferencesDataStoreProvider.get());
  }

  public static HiltCoreSystemModule_Companion_ProvideDeviceUuidPreferencesDataStoreFactory create(
      Provider<PreferencesDataStoreProvider> preferencesDataStoreProvider) {
    return new HiltCoreSystemModule_Companion_ProvideDeviceUuidPreferencesDataStoreFactory(preferencesDataStoreProvider);
  }

  public static PreferencesDataStore provideDeviceUuidPreferencesDataStore(
      PreferencesDataStoreProvider preferencesDataStoreProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null store never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(HiltCoreSystemModule.Companion.provideDeviceUuidPreferencesDataStore(preferencesDataStoreProvider));
  }
}
