/*
 * Builds OfflineTransactionInfoProvider objects for Dagger from three Providers: an identity
 * contract, the offline preferences manager and the use case that sets transaction info on the
 * offline order model. The constructor and create only store the Providers. get resolves all three
 * and hands them to newInstance, which calls the constructor. Nothing is cached here, so each get
 * call yields a fresh object unless the supplied Providers return shared instances.
 */
package com.fenvevo.merchant.reader.offline.providers;

import com.fenvevo.contract.offline.auth.IdentityContract;
import com.fenvevo.contract.offline.order.SetOfflineOrderModelTxInfoUseCase;
import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineTransactionInfoProvider_Factory implements Factory<OfflineTransactionInfoProvider> {
  private final Provider<IdentityContract> identityContractProvider;

  private final Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

  private final Provider<SetOfflineOrderModelTxInfoUseCase> setOfflineOrderModelTxInfoUseCaseProvider;

  public OfflineTransactionInfoProvider_Factory(
      Provider<IdentityContract> identityContractProvider,
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider,
      Provider<SetOfflineOrderModelTxInfoUseCase> setOfflineOrderModelTxInfoUseCaseProvider) {
    this.identityContractProvider = identityContractProvider;
    this.offlinePreferencesManagerProvider = offlinePreferencesManagerProvider;
    this.setOfflineOrderModelTxInfoUseCaseProvider = setOfflineOrderModelTxInfoUseCaseProvider;
  }

  /**
   * The three Providers are asked in argument order, left to right as Java evaluates arguments. If
   * one throws, the later ones are not asked and nothing is built.
   */
  @Override
  public OfflineTransactionInfoProvider get() {
    return newInstance(identityContractProvider.get(), offlinePreferencesManagerProvider.get(), setOfflineOrderModelTxInfoUseCaseProvider.get());
  }

  public static OfflineTransactionInfoProvider_Factory create(
      Provider<IdentityContract> identityContractProvider,
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider,
      Provider<SetOfflineOrderModelTxInfoUseCase> setOfflineOrderModelTxInfoUseCaseProvider) {
    return new OfflineTransactionInfoProvider_Factory(identityContractProvider, offlinePreferencesManagerProvider, setOfflineOrderModelTxInfoUseCaseProvider);
  }

  /**
   * Bypasses the Providers entirely, so a caller holding ready instances can build the object
   * directly, in the same argument order as the constructor.
   */
  public static OfflineTransactionInfoProvider newInstance(IdentityContract identityContract,
      OfflinePreferencesManager offlinePreferencesManager,
      SetOfflineOrderModelTxInfoUseCase setOfflineOrderModelTxInfoUseCase) {
    return new OfflineTransactionInfoProvider(identityContract, offlinePreferencesManager, setOfflineOrderModelTxInfoUseCase);
  }
}
