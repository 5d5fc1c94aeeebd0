/*
 * Builds GetCurrentOfflineSessionInfoUseCase objects through Dagger's Factory interface from
 * providers of the offline storage manager, the offline session repository and
 * GetOfflineSessionCurrencyUseCase. The constructor and create only store the providers. get()
 * resolves all three and passes them to newInstance in constructor order.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository;
import com.fenvevo.merchant.reader.offline.storage.OfflineStorageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCurrentOfflineSessionInfoUseCase_Factory implements Factory<GetCurrentOfflineSessionInfoUseCase> {
  private final Provider<OfflineStorageManager> storageManagerProvider;

  private final Provider<OfflineSessionRepository> offlineSessionRepositoryProvider;

  /**
   * This dependency is a concrete use case rather than a contract. If this provider is backed by
   * GetOfflineSessionCurrencyUseCase_Factory, each get() here also builds that use case together
   * with its own order-transaction-info dependency.
   */
  private final Provider<GetOfflineSessionCurrencyUseCase> getOfflineSessionCurrencyUseCaseProvider;

  public GetCurrentOfflineSessionInfoUseCase_Factory(
      Provider<OfflineStorageManager> storageManagerProvider,
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider,
      Provider<GetOfflineSessionCurrencyUseCase> getOfflineSessionCurrencyUseCaseProvider) {
    this.storageManagerProvider = storageManagerProvider;
    this.offlineSessionRepositoryProvider = offlineSessionRepositoryProvider;
    this.getOfflineSessionCurrencyUseCaseProvider = getOfflineSessionCurrencyUseCaseProvider;
  }

  @Override
  public GetCurrentOfflineSessionInfoUseCase get() {
    // All three providers are queried on every call, left to right, and the results are not kept.
    // Two calls therefore give two separate use case instances.
    return newInstance(storageManagerProvider.get(), offlineSessionRepositoryProvider.get(), getOfflineSessionCurrencyUseCaseProvider.get());
  }

  public static GetCurrentOfflineSessionInfoUseCase_Factory create(
      Provider<OfflineStorageManager> storageManagerProvider,
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider,
      Provider<GetOfflineSessionCurrencyUseCase> getOfflineSessionCurrencyUseCaseProvider) {
    return new GetCurrentOfflineSessionInfoUseCase_Factory(storageManagerProvider, offlineSessionRepositoryProvider, getOfflineSessionCurrencyUseCaseProvider);
  }

  /**
   * The parameter order matches the use case constructor, so keep both in step if a dependency is
   * added or reordered.
   */
  public static GetCurrentOfflineSessionInfoUseCase newInstance(
      OfflineStorageManager storageManager, OfflineSessionRepository offlineSessionRepository,
      GetOfflineSessionCurrencyUseCase getOfflineSessionCurrencyUseCase) {
    return new GetCurrentOfflineSessionInfoUseCase(storageManager, offlineSessionRepository, getOfflineSessionCurrencyUseCase);
  }
}
