/*
 * Creates OfflineHealthCheckRepositoryImpl objects for Dagger from three Providers: the offline
 * API provider, the identity contract and the card reader info provider. Each get() call resolves
 * all three and passes them to newInstance, whose parameter order matches the repository
 * constructor. The static create() wraps existing Providers, while newInstance() builds an
 * instance directly from objects that are already resolved.
 */
package com.fenvevo.merchant.reader.offline.network.api.healthcheck;

import com.fenvevo.contract.offline.auth.IdentityContract;
import com.fenvevo.merchant.reader.offline.network.providers.OfflineApiProvider;
import com.fenvevo.merchant.reader.offline.providers.CardReaderInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineHealthCheckRepositoryImpl_Factory implements Factory<OfflineHealthCheckRepositoryImpl> {
  private final Provider<OfflineApiProvider> apiProvider;

  private final Provider<IdentityContract> identityContractProvider;

  private final Provider<CardReaderInfoProvider> cardReaderInfoProvider;

  public OfflineHealthCheckRepositoryImpl_Factory(Provider<OfflineApiProvider> apiProvider,
      Provider<IdentityContract> identityContractProvider,
      Provider<CardReaderInfoProvider> cardReaderInfoProvider) {
    this.apiProvider = apiProvider;
    this.identityContractProvider = identityContractProvider;
    this.cardReaderInfoProvider = cardReaderInfoProvider;
  }

  @Override
  public OfflineHealthCheckRepositoryImpl get() {
    // Each call builds a fresh repository. Nothing is cached in this class, so any single-instance
    // behaviour has to come from the Providers or from the component that owns this factory.
    return newInstance(apiProvider.get(), identityContractProvider.get(), cardReaderInfoProvider.get());
  }

  public static OfflineHealthCheckRepositoryImpl_Factory create(
      Provider<OfflineApiProvider> apiProvider,
      Provider<IdentityContract> identityContractProvider,
      Provider<CardReaderInfoProvider> cardReaderInfoProvider) {
    return new OfflineHealthCheckRepositoryImpl_Factory(apiProvider, identityContractProvider, cardReaderInfoProvider);
  }

  public static OfflineHealthCheckRepositoryImpl newInstance(OfflineApiProvider api,
      IdentityContract identityContract, CardReaderInfoProvider cardReaderInfoProvider) {
    return new OfflineHealthCheckRepositoryImpl(api, identityContract, cardReaderInfoProvider);
  }
}
