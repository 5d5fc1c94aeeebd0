/*
 * Supplies ValidateSameMerchantUseCase instances to Dagger. It resolves an
 * OfflinePreferencesManager and an IdentityContract on each get() and passes them to newInstance,
 * which calls the constructor.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.contract.offline.auth.IdentityContract;
import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidateSameMerchantUseCase_Factory implements Factory<ValidateSameMerchantUseCase> {
  private final Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

  /**
   * The identity dependency is injected through its contract interface, so the implementation
   * bound to IdentityContract in the graph is what gets passed to the use case.
   */
  private final Provider<IdentityContract> identityContractProvider;

  public ValidateSameMerchantUseCase_Factory(
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider,
      Provider<IdentityContract> identityContractProvider) {
    this.offlinePreferencesManagerProvider = offlinePreferencesManagerProvider;
    this.identityContractProvider = identityContractProvider;
  }

  @Override
  public ValidateSameMerchantUseCase get() {
    // Resolves the preferences manager before the identity contract; each call yields a new use
    // case.
    return newInstance(offlinePreferencesManagerProvider.get(), identityContractProvider.get());
  }

  public static ValidateSameMerchantUseCase_Factory create(
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider,
      Provider<IdentityContract> identityContractProvider) {
    return new ValidateSameMerchantUseCase_Factory(offlinePreferencesManagerProvider, identityContractProvider);
  }

  /**
   * Takes already-resolved dependencies, for callers that build the use case without Dagger
   * providers.
   */
  public static ValidateSameMerchantUseCase newInstance(
      OfflinePreferencesManager offlinePreferencesManager, IdentityContract identityContract) {
    return new ValidateSameMerchantUseCase(offlinePreferencesManager, identityContract);
  }
}
