/*
 * Builds ObserveOfflineSessionInfoUseCase objects through Dagger's Factory interface. It takes the
 * same storage manager, session repository and GetOfflineSessionCurrencyUseCase providers as
 * GetCurrentOfflineSessionInfoUseCase_Factory, plus an OfflineTimestampProvider. get() resolves
 * all four in field order and passes them to newInstance, which calls the constructor. No instance
 * is kept between calls.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository;
import com.fenvevo.merchant.reader.offline.storage.OfflineStorageManager;
import com.fenvevo.merchant.reader.offline.utils.OfflineTimestampProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserveOfflineSessionInfoUseCase_Factory implements Factory<ObserveOfflineSessionInfoUseCase> {
  private final Provider<OfflineStorageManager> storageManagerProvider;

  private final Provider<OfflineSessionRepository> offlineSessionRepositoryProvider;

  private final Provider<GetOfflineSessionCurrencyUseCase> getOfflineSessionCurrencyUseCaseProvider;

  /**
   * Despite its name, this field is a javax.inject Provider wrapping an OfflineTimestampProvider.
   * get() must be called on it to obtain the timestamp provider object itself.
   */
  private final Provider<OfflineTimestampProvider> timestampProvider;

  public ObserveOfflineSessionInfoUseCase_Factory(
      Provider<OfflineStorageManager> storageManagerProvider,
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider,
      Provider<GetOfflineSessionCurrencyUseCase> getOfflineSessionCurrencyUseCaseProvider,
      Provider<OfflineTimestampProvider> timestampProvider) {
    this.storageManagerProvider = storageManagerProvider;
    this.offlineSessionRepositoryProvider = offlineSessionRepositoryProvider;
    this.getOfflineSessionCurrencyUseCaseProvider = getOfflineSessionCurrencyUseCaseProvider;
    this.timestampProvider = timestampProvider;
  }

  @Override
  public ObserveOfflineSessionInfoUseCase get() {
    // Each call builds a separate use case. If the currency use case provider returns new objects,
    // each use case also receives its own GetOfflineSessionCurrencyUseCase.
    return newInstance(storageManagerProvider.get(), offlineSessionRepositoryProvider.get(), getOfflineSessionCurrencyUseCaseProvider.get(), timestampProvider.get());
  }

  public static ObserveOfflineSessionInfoUseCase_Factory create(
      Provider<OfflineStorageManager> storageManagerProvider,
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider,
      Provider<GetOfflineSessionCurrencyUseCase> getOfflineSessionCurrencyUseCaseProvider,
      Provider<OfflineTimestampProvider> timestampProvider) {
    return new ObserveOfflineSessionInfoUseCase_Factory(storageManagerProvider, offlineSessionRepositoryProvider, getOfflineSessionCurrencyUseCaseProvider, timestampProvider);
  }

  /**
   * The four parameter types are distinct, so the compiler checks the argument order when this is
   * called by hand.
   */
  public static ObserveOfflineSessionInfoUseCase newInstance(
      OfflineStorageManager storageManager, OfflineSessionRepository offlineSessionRepository,
      GetOfflineSessionCurrencyUseCase getOfflineSessionCurrencyUseCase,
      OfflineTimestampProvider timestampProvider) {
    return new ObserveOfflineSessionInfoUseCase(storageManager, offlineSessionRepository, getOfflineSessionCurrencyUseCase, timestampProvider);
  }
}
