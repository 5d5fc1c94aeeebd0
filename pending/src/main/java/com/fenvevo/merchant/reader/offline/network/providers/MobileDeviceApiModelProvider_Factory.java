/*
 * Supplies MobileDeviceApiModelProvider instances to Dagger, holding one Provider for the
 * device-information use case and resolving it lazily on each get() call.
 */
package com.fenvevo.merchant.reader.offline.network.providers;

import com.fenvevo.contract.offline.reader.GetOfflineDeviceInformationUseCaseContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileDeviceApiModelProvider_Factory implements Factory<MobileDeviceApiModelProvider> {
  private final Provider<GetOfflineDeviceInformationUseCaseContract> getOfflineDeviceInformationUseCaseContractProvider;

  public MobileDeviceApiModelProvider_Factory(
      Provider<GetOfflineDeviceInformationUseCaseContract> getOfflineDeviceInformationUseCaseContractProvider) {
    this.getOfflineDeviceInformationUseCaseContractProvider = getOfflineDeviceInformationUseCaseContractProvider;
  }

  @Override
  public MobileDeviceApiModelProvider get() {
    // No instance is cached: two get() calls give two distinct MobileDeviceApiModelProvider
    // objects, each built around whatever use case the provider returns at that moment.
    return newInstance(getOfflineDeviceInformationUseCaseContractProvider.get());
  }

  public static MobileDeviceApiModelProvider_Factory create(
      Provider<GetOfflineDeviceInformationUseCaseContract> getOfflineDeviceInformationUseCaseContractProvider) {
    return new MobileDeviceApiModelProvider_Factory(getOfflineDeviceInformationUseCaseContractProvider);
  }

  /**
   * Direct constructor route that skips Provider lookup, for callers that already hold the use
   * case.
   */
  public static MobileDeviceApiModelProvider newInstance(
      GetOfflineDeviceInformationUseCaseContract getOfflineDeviceInformationUseCase) {
    return new MobileDeviceApiModelProvider(getOfflineDeviceInformationUseCase);
  }
}
