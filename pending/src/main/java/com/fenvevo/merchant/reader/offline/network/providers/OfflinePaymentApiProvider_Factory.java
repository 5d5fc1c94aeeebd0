/*
 * Creates OfflinePaymentApiProvider objects from the same pair of dependencies as the
 * OfflineApiProvider factory, an OkHttp provider contract and the base-URL use case, held as
 * Provider handles until get() is called.
 */
package com.fenvevo.merchant.reader.offline.network.providers;

import com.fenvevo.contract.offline.network.OfflineOkHttpProviderContract;
import com.fenvevo.merchant.reader.offline.usecase.GetBaseUrlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflinePaymentApiProvider_Factory implements Factory<OfflinePaymentApiProvider> {
  private final Provider<OfflineOkHttpProviderContract> offlineOkHttpProvider;

  /**
   * Holds the base-URL use case; named getBaseUrlProvider here, but its resolved value is handed
   * to newInstance as getBaseUrlUseCase.
   */
  private final Provider<GetBaseUrlUseCase> getBaseUrlProvider;

  public OfflinePaymentApiProvider_Factory(
      Provider<OfflineOkHttpProviderContract> offlineOkHttpProvider,
      Provider<GetBaseUrlUseCase> getBaseUrlProvider) {
    this.offlineOkHttpProvider = offlineOkHttpProvider;
    this.getBaseUrlProvider = getBaseUrlProvider;
  }

  @Override
  public OfflinePaymentApiProvider get() {
    // Resolves both handles per call and constructs a fresh OfflinePaymentApiProvider; nothing is
    // memoized, so any reuse of one instance must come from outside this class.
    return newInstance(offlineOkHttpProvider.get(), getBaseUrlProvider.get());
  }

  public static OfflinePaymentApiProvider_Factory create(
      Provider<OfflineOkHttpProviderContract> offlineOkHttpProvider,
      Provider<GetBaseUrlUseCase> getBaseUrlProvider) {
    return new OfflinePaymentApiProvider_Factory(offlineOkHttpProvider, getBaseUrlProvider);
  }

  public static OfflinePaymentApiProvider newInstance(
      OfflineOkHttpProviderContract offlineOkHttpProvider, GetBaseUrlUseCase getBaseUrlUseCase) {
    return new OfflinePaymentApiProvider(offlineOkHttpProvider, getBaseUrlUseCase);
  }
}
