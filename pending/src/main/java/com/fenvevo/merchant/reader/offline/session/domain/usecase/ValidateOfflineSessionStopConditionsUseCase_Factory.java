/*
 * Builds ValidateOfflineSessionStopConditionsUseCase from an identity contract and the offline
 * session repository. This is a smaller set than the start-conditions validator, which also takes
 * limits, feature, database and eligibility dependencies. create keeps both Providers unresolved.
 * get resolves identity, then the repository, and newInstance calls the constructor.
 * StopOfflineSessionUseCase_Factory asks for this type, so each stop use case it builds can lead
 * to one get call here.
 */
package com.fenvevo.merchant.reader.offline.session.domain.usecase;

import com.fenvevo.contract.offline.auth.IdentityContract;
import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidateOfflineSessionStopConditionsUseCase_Factory implements Factory<ValidateOfflineSessionStopConditionsUseCase> {
  private final Provider<IdentityContract> identityContractProvider;

  private final Provider<OfflineSessionRepository> offlineSessionRepositoryProvider;

  public ValidateOfflineSessionStopConditionsUseCase_Factory(
      Provider<IdentityContract> identityContractProvider,
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider) {
    this.identityContractProvider = identityContractProvider;
    this.offlineSessionRepositoryProvider = offlineSessionRepositoryProvider;
  }

  @Override
  public ValidateOfflineSessionStopConditionsUseCase get() {
    return newInstance(identityContractProvider.get(), offlineSessionRepositoryProvider.get());
  }

  public static ValidateOfflineSessionStopConditionsUseCase_Factory create(
      Provider<IdentityContract> identityContractProvider,
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider) {
    return new ValidateOfflineSessionStopConditionsUseCase_Factory(identityContractProvider, offlineSessionRepositoryProvider);
  }

  /**
   * Identity comes first and the repository second, matching the order in get.
   */
  public static ValidateOfflineSessionStopConditionsUseCase newInstance(
      IdentityContract identityContract, OfflineSessionRepository offlineSessionRepository) {
    return new ValidateOfflineSessionStopConditionsUseCase(identityContract, offlineSessionRepository);
  }
}
