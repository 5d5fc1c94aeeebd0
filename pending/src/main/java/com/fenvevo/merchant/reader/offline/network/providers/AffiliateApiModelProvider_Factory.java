/*
 * Builds AffiliateApiModelProvider objects for Dagger. The constructor or create captures two
 * Provider handles, and each get() call resolves both and passes the results to newInstance, which
 * calls the constructor directly. Nothing is resolved when the factory itself is built, so
 * building it does not build the affiliate-info use case or the properties provider.
 */
package com.fenvevo.merchant.reader.offline.network.providers;

import com.fenvevo.contract.offline.GetOfflineAffiliateInfoUseCaseContract;
import com.fenvevo.merchant.reader.offline.utils.OfflineApplicationPropertiesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AffiliateApiModelProvider_Factory implements Factory<AffiliateApiModelProvider> {
  private final Provider<GetOfflineAffiliateInfoUseCaseContract> getAffiliateInfoUseCaseProvider;

  private final Provider<OfflineApplicationPropertiesProvider> appPropertiesProvider;

  public AffiliateApiModelProvider_Factory(
      Provider<GetOfflineAffiliateInfoUseCaseContract> getAffiliateInfoUseCaseProvider,
      Provider<OfflineApplicationPropertiesProvider> appPropertiesProvider) {
    this.getAffiliateInfoUseCaseProvider = getAffiliateInfoUseCaseProvider;
    this.appPropertiesProvider = appPropertiesProvider;
  }

  @Override
  public AffiliateApiModelProvider get() {
    // Resolves the use case first, then the properties provider, in Java's left-to-right argument
    // order; every call returns a fresh AffiliateApiModelProvider, since no result is kept here.
    return newInstance(getAffiliateInfoUseCaseProvider.get(), appPropertiesProvider.get());
  }

  public static AffiliateApiModelProvider_Factory create(
      Provider<GetOfflineAffiliateInfoUseCaseContract> getAffiliateInfoUseCaseProvider,
      Provider<OfflineApplicationPropertiesProvider> appPropertiesProvider) {
    return new AffiliateApiModelProvider_Factory(getAffiliateInfoUseCaseProvider, appPropertiesProvider);
  }

  public static AffiliateApiModelProvider newInstance(
      GetOfflineAffiliateInfoUseCaseContract getAffiliateInfoUseCase,
      OfflineApplicationPropertiesProvider appPropertiesProvider) {
    return new AffiliateApiModelProvider(getAffiliateInfoUseCase, appPropertiesProvider);
  }
}
