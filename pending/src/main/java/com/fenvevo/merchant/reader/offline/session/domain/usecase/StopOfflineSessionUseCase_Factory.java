/*
 * Wires StopOfflineSessionUseCase to three collaborators: the session repository, the
 * stop-conditions validator and the use case that uploads offline transactions. The constructor
 * and create keep only the Providers. get resolves all three on each call, and newInstance passes
 * them to the constructor. The validator's factory in this package takes the same
 * OfflineSessionRepository type, so whether the use case and the validator see one repository
 * object depends on how that type is bound, not on anything here.
 */
package com.fenvevo.merchant.reader.offline.session.domain.usecase;

import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository;
import com.fenvevo.merchant.reader.offline.usecase.UploadOfflineTransactionsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopOfflineSessionUseCase_Factory implements Factory<StopOfflineSessionUseCase> {
  private final Provider<OfflineSessionRepository> offlineSessionRepositoryProvider;

  private final Provider<ValidateOfflineSessionStopConditionsUseCase> validateOfflineSessionStopConditionsUseCaseProvider;

  private final Provider<UploadOfflineTransactionsUseCase> uploadOfflineTransactionsUseCaseProvider;

  public StopOfflineSessionUseCase_Factory(
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider,
      Provider<ValidateOfflineSessionStopConditionsUseCase> validateOfflineSessionStopConditionsUseCaseProvider,
      Provider<UploadOfflineTransactionsUseCase> uploadOfflineTransactionsUseCaseProvider) {
    this.offlineSessionRepositoryProvider = offlineSessionRepositoryProvider;
    this.validateOfflineSessionStopConditionsUseCaseProvider = validateOfflineSessionStopConditionsUseCaseProvider;
    this.uploadOfflineTransactionsUseCaseProvider = uploadOfflineTransactionsUseCaseProvider;
  }

  @Override
  public StopOfflineSessionUseCase get() {
    // Each call resolves the repository, then the validator, then the uploader, left to right. An
    // exception from any Provider propagates out of get and no use case is built.
    return newInstance(offlineSessionRepositoryProvider.get(), validateOfflineSessionStopConditionsUseCaseProvider.get(), uploadOfflineTransactionsUseCaseProvider.get());
  }

  public static StopOfflineSessionUseCase_Factory create(
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider,
      Provider<ValidateOfflineSessionStopConditionsUseCase> validateOfflineSessionStopConditionsUseCaseProvider,
      Provider<UploadOfflineTransactionsUseCase> uploadOfflineTransactionsUseCaseProvider) {
    return new StopOfflineSessionUseCase_Factory(offlineSessionRepositoryProvider, validateOfflineSessionStopConditionsUseCaseProvider, uploadOfflineTransactionsUseCaseProvider);
  }

  /**
   * Parameter order must match the constructor's, and all three arguments are passed straight
   * through.
   */
  public static StopOfflineSessionUseCase newInstance(
      OfflineSessionRepository offlineSessionRepository,
      ValidateOfflineSessionStopConditionsUseCase validateOfflineSessionStopConditionsUseCase,
      UploadOfflineTransactionsUseCase uploadOfflineTransactionsUseCase) {
    return new StopOfflineSessionUseCase(offlineSessionRepository, validateOfflineSessionStopConditionsUseCase, uploadOfflineTransactionsUseCase);
  }
}
