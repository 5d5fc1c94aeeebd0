/*
 * Supplies MobileAppApiModelProvider instances to Dagger from one injected Provider of the
 * device-information use case, which is read only when get() runs, never at construction.
 */
package com.fenvevo.merchant.reader.offline.network.providers;

import com.fenvevo.contract.offline.reader.GetOfflineDeviceInformationUseCaseContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileAppApiModelProvider_Factory implements Factory<MobileAppApiModelProvider> {
  private final Provider<GetOfflineDeviceInformationUseCaseContract> getOfflineDeviceInformationUseCaseContractProvider;

  public MobileAppApiModelProvider_Factory(
      Provider<GetOfflineDeviceInformationUseCaseContract> getOfflineDeviceInformationUseCaseContractProvider) {
    this.getOfflineDeviceInformationUseCaseContractProvider = getOfflineDeviceInformationUseCaseContractProvider;
  }

  @Override
  public MobileAppApiModelProvider get() {
    // Each call asks the provider for a use case and wraps it in a new MobileAppApiModelProvider;
    // whether that use case is shared across calls depends on what the provider returns, not on
    // this class.
    return newInstance(getOfflineDeviceInformationUseCaseContractProvider.get());
  }

  public static MobileAppApiModelProvider_Factory create(
      Provider<GetOfflineDeviceInformationUseCaseContract> getOfflineDeviceInformationUseCaseContractProvider) {
    return new MobileAppApiModelProvider_Factory(getOfflineDeviceInformationUseCaseContractProvider);
  }

  public static MobileAppApiModelProvider newInstance(
      GetOfflineDeviceInformationUseCaseContract getOfflineDeviceInformationUseCase) {
    return new MobileAppApiModelProvider(getOfflineDeviceInformationUseCase);
  }
}
