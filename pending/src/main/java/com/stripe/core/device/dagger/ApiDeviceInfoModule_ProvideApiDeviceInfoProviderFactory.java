/*
 * Supplies ApiDeviceInfoProvider through ApiDeviceInfoModule rather than through the constructor,
 * using the same three inputs: connectivity repository, device-info repository and platform
 * decorator. get() fetches each input from its provider, then the static method passes them to the
 * module's shared INSTANCE and rejects a null result. The singleton scope on the class is recorded
 * as metadata only. This class builds a new value on every get() and relies on its wrapper for
 * reuse.
 */
package com.stripe.core.device.dagger;

import com.stripe.core.connectivity.ConnectivityRepository;
import com.stripe.core.device.ApiDeviceInfoProvider;
import com.stripe.jvmcore.device.DeviceInfoRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ApiDeviceInfoModule_ProvideApiDeviceInfoProviderFactory implements Factory<ApiDeviceInfoProvider> {
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<ApiDeviceInfoProvider.PlatformDeviceInfoDecorator> platformDeviceInfoDecoratorProvider;

  public ApiDeviceInfoModule_ProvideApiDeviceInfoProviderFactory(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<ApiDeviceInfoProvider.PlatformDeviceInfoDecorator> platformDeviceInfoDecoratorProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.platformDeviceInfoDecoratorProvider = platformDeviceInfoDecoratorProvider;
  }

  @Override
  public ApiDeviceInfoProvider get() {
    // Inputs are fetched in declaration order on each call, and this class caches none of them.
    return provideApiDeviceInfoProvider(connectivityRepositoryProvider.get(), deviceInfoRepositoryProvider.get(), platformDeviceInfoDecoratorProvider.get());
  }

  public static ApiDeviceInfoModule_ProvideApiDeviceInfoProviderFactory create(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<ApiDeviceInfoProvider.PlatformDeviceInfoDecorator> platformDeviceInfoDecoratorProvider) {
    return new ApiDeviceInfoModule_ProvideApiDeviceInfoProviderFactory(connectivityRepositoryProvider, deviceInfoRepositoryProvider, platformDeviceInfoDecoratorProvider);
  }

  public static ApiDeviceInfoProvider provideApiDeviceInfoProvider(
      ConnectivityRepository connectivityRepository, DeviceInfoRepository deviceInfoRepository,
      ApiDeviceInfoProvider.PlatformDeviceInfoDecorator platformDeviceInfoDecorator) {
    // A null result from the module becomes a NullPointerException here, so a missing provider
    // fails at injection time and not later at first use.
    return Preconditions.checkNotNullFromProvides(ApiDeviceInfoModule.INSTANCE.provideApiDeviceInfoProvider(connectivityRepository, deviceInfoRepository, platformDeviceInfoDecorator));
  }
}
