/*
 * Builds MobileHostAppApiModelProvider objects for Dagger from two Provider handles, the
 * device-information use case and the offline application properties. The constructor and create
 * only store the handles; get() resolves both and forwards them to newInstance, which performs the
 * actual construction, so the argument order there must match the MobileHostAppApiModelProvider
 * constructor.
 */
package com.fenvevo.merchant.reader.offline.network.providers;

import com.fenvevo.contract.offline.reader.GetOfflineDeviceInformationUseCaseContract;
import com.fenvevo.merchant.reader.offline.utils.OfflineApplicationPropertiesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileHostAppApiModelProvider_Factory implements Factory<MobileHostAppApiModelProvider> {
  private final Provider<GetOfflineDeviceInformationUseCaseContract> getOfflineDeviceInformationUseCaseContractProvider;

  private final Provider<OfflineApplicationPropertiesProvider> appPropertiesProvider;

  public MobileHostAppApiModelProvider_Factory(
      Provider<GetOfflineDeviceInformationUseCaseContract> getOfflineDeviceInformationUseCaseContractProvider,
      Provider<OfflineApplicationPropertiesProvider> appPropertiesProvider) {
    this.getOfflineDeviceInformationUseCaseContractProvider = getOfflineDeviceInformationUseCaseContractProvider;
    this.appPropertiesProvider = appPropertiesProvider;
  }

  @Override
  public MobileHostAppApiModelProvider get() {
    // The device-information provider is resolved before the properties provider; if either get()
    // throws, no MobileHostAppApiModelProvider is built and the exception reaches the caller.
    return newInstance(getOfflineDeviceInformationUseCaseContractProvider.get(), appPropertiesProvider.get());
  }

  public static MobileHostAppApiModelProvider_Factory create(
      Provider<GetOfflineDeviceInformationUseCaseContract> getOfflineDeviceInformationUseCaseContractProvider,
      Provider<OfflineApplicationPropertiesProvider> appPropertiesProvider) {
    return new MobileHostAppApiModelProvider_Factory(getOfflineDeviceInformationUseCaseContractProvider, appPropertiesProvider);
  }

  /**
   * Static so callers holding ready dependencies can construct without wrapping them in providers.
   */
  public static MobileHostAppApiModelProvider newInstance(
      GetOfflineDeviceInformationUseCaseContract getOfflineDeviceInformationUseCase,
      OfflineApplicationPropertiesProvider appPropertiesProvider) {
    return new MobileHostAppApiModelProvider(getOfflineDeviceInformationUseCase, appPropertiesProvider);
  }
}
