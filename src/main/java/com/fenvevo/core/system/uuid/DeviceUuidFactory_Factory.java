/*
 * Builds DeviceUuidFactory objects from an application Context and a DeviceUuidStorage, fetching
 * each from its provider and passing both to the constructor.
 */
package com.fenvevo.core.system.uuid;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DeviceUuidFactory_Factory implements Factory<DeviceUuidFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceUuidStorage> deviceUuidStorageProvider;

  public DeviceUuidFactory_Factory(Provider<Context> contextProvider,
      Provider<DeviceUuidStorage> deviceUuidStorageProvider) {
    this.contextProvider = contextProvider;
    this.deviceUuidStorageProvider = deviceUuidStorageProvider;
  }

  @Override
  public DeviceUuidFactory get() {
    // Each call constructs a new DeviceUuidFactory. The constructor only reads or writes storage
    // while the shared static UUID is still unset, so only the first construction blocks the
    // calling thread on that I/O. Later instances simply reuse the static value.
    return newInstance(contextProvider.get(), deviceUuidStorageProvider.get());
  }

  public static DeviceUuidFactory_Factory create(Provider<Context> contextProvider,
      Provider<DeviceUuidStorage> deviceUuidStorageProvider) {
    return new DeviceUuidFactory_Factory(contextProvider, deviceUuidStorageProvider);
  }

  public static DeviceUuidFactory newInstance(Context context, DeviceUuidStorage deviceUuidStorage) {
    return new DeviceUuidFactory(context, deviceUuidStorage);
  }
}
