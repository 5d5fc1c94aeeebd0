/*
 * Builds an ApiDeviceInfoProvider by calling its constructor with a ConnectivityRepository, a
 * DeviceInfoRepository and a PlatformDeviceInfoDecorator taken from providers. get() resolves all
 * three providers on every call and passes them to newInstance, so each call yields a separate
 * object. The empty scope metadata marks this binding as unscoped.
 */
package com.stripe.core.device;

import com.stripe.core.connectivity.ConnectivityRepository;
import com.stripe.jvmcore.device.DeviceInfoRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiDeviceInfoProvider_Factory implements Factory<ApiDeviceInfoProvider> {
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<ApiDeviceInfoProvider.PlatformDeviceInfoDecorator> platformDeviceInfoDecoratorProvider;

  public ApiDeviceInfoProvider_Factory(Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<ApiDeviceInfoProvider.PlatformDeviceInfoDecorator> platformDeviceInfoDecoratorProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.platformDeviceInfoDecoratorProvider = platformDeviceInfoDecoratorProvider;
  }

  @Override
  public ApiDeviceInfoProvider get() {
    // The three providers are resolved in parameter order before construction begins.
    return newInstance(connectivityRepositoryProvider.get(), deviceInfoRepositoryProvider.get(), platformDeviceInfoDecoratorProvider.get());
  }

  /**
   * Each call returns a new factory holding the given providers.
   */
  public static ApiDeviceInfoProvider_Factory create(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<ApiDeviceInfoProvider.PlatformDeviceInfoDecorator> platformDeviceInfoDecoratorProvider) {
    return new ApiDeviceInfoProvider_Factory(connectivityRepositoryProvider, deviceInfoRepositoryProvider, platformDeviceInfoDecoratorProvider);
  }

  /**
   * A constructor call cannot yield null, so this method has no null check. The factory for the
   * same type that goes through ApiDeviceInfoModule does have one.
   */
  public static ApiDeviceInfoProvider newInstance(
      ConnectivityRepository connectivityRepository, DeviceInfoRepository deviceInfoRepository,
      ApiDeviceInfoProvider.PlatformDeviceInfoDecorator platformDeviceInfoDecorator) {
    return new ApiDeviceInfoProvider(connectivityRepository, deviceInfoRepository, platformDeviceInfoDecorator);
  }
}
