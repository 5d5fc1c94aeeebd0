/*
 * Builds DeviceUuidStorage objects around a PreferencesDataStore taken from its provider. The
 * qualifier metadata records the DeviceUuid qualifier on that injected store.
 */
package com.fenvevo.core.system.uuid;

import com.fenvevo.core.localstorage.PreferencesDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.fenvevo.core.system.di.DeviceUuid")
@DaggerGenerated
public final class DeviceUuidStorage_Factory implements Factory<DeviceUuidStorage> {
  private final Provider<PreferencesDataStore> preferencesDataStoreProvider;

  public DeviceUuidStorage_Factory(
      Provider<PreferencesDataStore> preferencesDataStoreProvider) {
    this.preferencesDataStoreProvider = preferencesDataStoreProvider;
  }

  @Override
  public DeviceUuidStorage get() {
    // The data store provider is asked on every call and a new storage wrapper is built each time.
    return newInstance(preferencesDataStoreProvider.get());
  }

  public static DeviceUuidStorage_Factory create(
      Provider<PreferencesDataStore> preferencesDataStoreProvider) {
    return new DeviceUuidStorage_Factory(preferencesDataStoreProvider);
  }

  public static DeviceUuidStorage newInstance(PreferencesDataStore preferencesDataStore) {
    return new DeviceUuidStorage(preferencesDataStore);
  }
}
