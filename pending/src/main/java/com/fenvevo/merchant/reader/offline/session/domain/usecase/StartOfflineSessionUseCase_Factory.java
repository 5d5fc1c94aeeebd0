/*
 * Wires StartOfflineSessionUseCase to an OfflineSessionRepository and to
 * ValidateOfflineSessionStartConditionsUseCase, whose own factory in this package pulls in six
 * further dependencies. create stores the two Providers without resolving them. get resolves both
 * and passes them to newInstance, which calls the constructor.
 */
package com.fenvevo.merchant.reader.offline.session.domain.usecase;

import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartOfflineSessionUseCase_Factory implements Factory<StartOfflineSessionUseCase> {
  private final Provider<OfflineSessionRepository> offlineSessionRepositoryProvider;

  private final Provider<ValidateOfflineSessionStartConditionsUseCase> validateOfflineSessionStartConditionsUseCaseProvider;

  public StartOfflineSessionUseCase_Factory(
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider,
      Provider<ValidateOfflineSessionStartConditionsUseCase> validateOfflineSessionStartConditionsUseCaseProvider) {
    this.offlineSessionRepositoryProvider = offlineSessionRepositoryProvider;
    this.validateOfflineSessionStartConditionsUseCaseProvider = validateOfflineSessionStartConditionsUseCaseProvider;
  }

  @Override
  public StartOfflineSessionUseCase get() {
    // The repository is resolved first. If the validator Provider is backed by
    // ValidateOfflineSessionStartConditionsUseCase_Factory, each call here also builds a new
    // validator with its six dependencies, since that factory caches nothing.
    return newInstance(offlineSessionRepositoryProvider.get(), validateOfflineSessionStartConditionsUseCaseProvider.get());
  }

  public static StartOfflineSessionUseCase_Factory create(
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider,
      Provider<ValidateOfflineSessionStartConditionsUseCase> validateOfflineSessionStartConditionsUseCaseProvider) {
    return new StartOfflineSessionUseCase_Factory(offlineSessionRepositoryProvider, validateOfflineSessionStartConditionsUseCaseProvider);
  }

  /**
   * Takes the repository and the validator in the same order that get resolves them.
   */
  public static StartOfflineSessionUseCase newInstance(
      OfflineSessionRepository offlineSessionRepository,
      ValidateOfflineSessionStartConditionsUseCase validateOfflineSessionStartConditionsUseCase) {
    return new StartOfflineSessionUseCase(offlineSessionRepository, validateOfflineSessionStartConditionsUseCase);
  }
}
