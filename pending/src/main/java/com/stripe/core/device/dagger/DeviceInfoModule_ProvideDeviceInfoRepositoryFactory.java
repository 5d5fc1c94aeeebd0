/*
 * Wraps PlatformDeviceInfo into a DeviceInfoRepository via DeviceInfoModule. That repository is
 * one of the inputs consumed by both ApiDeviceInfoProvider factories in this package. The binding
 * is marked singleton, but this class keeps no instance, so sharing one repository depends on the
 * component wrapping the factory.
 */
package com.stripe.core.device.dagger;

import com.stripe.jvmcore.device.DeviceInfoRepository;
import com.stripe.jvmcore.device.PlatformDeviceInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class DeviceInfoModule_ProvideDeviceInfoRepositoryFactory implements Factory<DeviceInfoRepository> {
  private final Provider<PlatformDeviceInfo> platformDeviceInfoProvider;

  public DeviceInfoModule_ProvideDeviceInfoRepositoryFactory(
      Provider<PlatformDeviceInfo> platformDeviceInfoProvider) {
    this.platformDeviceInfoProvider = platformDeviceInfoProvider;
  }

  @Override
  public DeviceInfoRepository get() {
    // PlatformDeviceInfo is resolved on every call from whatever binding the component supplies
    // for it.
    return provideDeviceInfoRepository(platformDeviceInfoProvider.get());
  }

  public static DeviceInfoModule_ProvideDeviceInfoRepositoryFactory create(
      Provider<PlatformDeviceInfo> platformDeviceInfoProvider) {
    return new DeviceInfoModule_ProvideDeviceInfoRepositoryFactory(platformDeviceInfoProvider);
  }

  public static DeviceInfoRepository provideDeviceInfoRepository(
      PlatformDeviceInfo platformDeviceInfo) {
    // Throws NullPointerException if the module returns null, so the device-info consumers never
    // receive a null repository.
    return Preconditions.checkNotNullFromProvides(DeviceInfoModule.INSTANCE.provideDeviceInfoRepository(platformDeviceInfo));
  }
}
