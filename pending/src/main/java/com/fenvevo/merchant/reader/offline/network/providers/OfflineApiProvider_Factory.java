/*
 * Creates OfflineApiProvider objects for Dagger, pairing an OkHttp provider contract with the
 * base-URL use case. Both arrive as Provider handles that create stores untouched and get()
 * resolves on each call.
 */
package com.fenvevo.merchant.reader.offline.network.providers;

import com.fenvevo.contract.offline.network.OfflineOkHttpProviderContract;
import com.fenvevo.merchant.reader.offline.usecase.GetBaseUrlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineApiProvider_Factory implements Factory<OfflineApiProvider> {
  private final Provider<OfflineOkHttpProviderContract> offlineOkHttpProvider;

  private final Provider<GetBaseUrlUseCase> getBaseUrlUseCaseProvider;

  public OfflineApiProvider_Factory(Provider<OfflineOkHttpProviderContract> offlineOkHttpProvider,
      Provider<GetBaseUrlUseCase> getBaseUrlUseCaseProvider) {
    this.offlineOkHttpProvider = offlineOkHttpProvider;
    this.getBaseUrlUseCaseProvider = getBaseUrlUseCaseProvider;
  }

  @Override
  public OfflineApiProvider get() {
    // Evaluated left to right, so the OkHttp contract is obtained before the base-URL use case;
    // each call yields a new OfflineApiProvider because newInstance always uses new.
    return newInstance(offlineOkHttpProvider.get(), getBaseUrlUseCaseProvider.get());
  }

  public static OfflineApiProvider_Factory create(
      Provider<OfflineOkHttpProviderContract> offlineOkHttpProvider,
      Provider<GetBaseUrlUseCase> getBaseUrlUseCaseProvider) {
    return new OfflineApiProvider_Factory(offlineOkHttpProvider, getBaseUrlUseCaseProvider);
  }

  /**
   * Takes the resolved objects in the same order as the OfflineApiProvider constructor.
   */
  public static OfflineApiProvider newInstance(OfflineOkHttpProviderContract offlineOkHttpProvider,
      GetBaseUrlUseCase getBaseUrlUseCase) {
    return new OfflineApiProvider(offlineOkHttpProvider, getBaseUrlUseCase);
  }
}
