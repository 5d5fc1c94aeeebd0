/*
 * Builds HandleOfflineTransactionsUploadSuccess objects through Dagger's Factory interface from
 * five providers: card reader properties, the offline storage manager, the offline preferences
 * manager, UpdateOfflineLimitationsIfEnabledUseCase and the offline session repository. The
 * constructor and create keep the providers untouched. get() asks each provider for a value and
 * passes the five results to newInstance, which calls the constructor in that same order. No
 * instance is cached, so every get() yields a new object.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.contract.offline.reader.CardReaderPropertiesContract;
import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;
import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository;
import com.fenvevo.merchant.reader.offline.storage.OfflineStorageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandleOfflineTransactionsUploadSuccess_Factory implements Factory<HandleOfflineTransactionsUploadSuccess> {
  private final Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider;

  private final Provider<OfflineStorageManager> offlineStorageManagerProvider;

  private final Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

  /**
   * Unlike the other four dependencies, this one is a concrete use case. Resolving it may build
   * that use case's own dependencies as part of this get().
   */
  private final Provider<UpdateOfflineLimitationsIfEnabledUseCase> updateOfflineLimitationsIfEnabledUseCaseProvider;

  private final Provider<OfflineSessionRepository> offlineSessionRepositoryProvider;

  public HandleOfflineTransactionsUploadSuccess_Factory(
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider,
      Provider<OfflineStorageManager> offlineStorageManagerProvider,
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider,
      Provider<UpdateOfflineLimitationsIfEnabledUseCase> updateOfflineLimitationsIfEnabledUseCaseProvider,
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider) {
    this.cardReaderPropertiesProvider = cardReaderPropertiesProvider;
    this.offlineStorageManagerProvider = offlineStorageManagerProvider;
    this.offlinePreferencesManagerProvider = offlinePreferencesManagerProvider;
    this.updateOfflineLimitationsIfEnabledUseCaseProvider = updateOfflineLimitationsIfEnabledUseCaseProvider;
    this.offlineSessionRepositoryProvider = offlineSessionRepositoryProvider;
  }

  @Override
  public HandleOfflineTransactionsUploadSuccess get() {
    // Providers are resolved left to right as written. If one throws, the later ones are never
    // asked and no object is returned.
    return newInstance(cardReaderPropertiesProvider.get(), offlineStorageManagerProvider.get(), offlinePreferencesManagerProvider.get(), updateOfflineLimitationsIfEnabledUseCaseProvider.get(), offlineSessionRepositoryProvider.get());
  }

  /**
   * A static alias for the constructor with the same argument order.
   */
  public static HandleOfflineTransactionsUploadSuccess_Factory create(
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider,
      Provider<OfflineStorageManager> offlineStorageManagerProvider,
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider,
      Provider<UpdateOfflineLimitationsIfEnabledUseCase> updateOfflineLimitationsIfEnabledUseCaseProvider,
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider) {
    return new HandleOfflineTransactionsUploadSuccess_Factory(cardReaderPropertiesProvider, offlineStorageManagerProvider, offlinePreferencesManagerProvider, updateOfflineLimitationsIfEnabledUseCaseProvider, offlineSessionRepositoryProvider);
  }

  /**
   * The five parameters have distinct types, so a wrong argument order fails to compile instead of
   * passing the wrong object.
   */
  public static HandleOfflineTransactionsUploadSuccess newInstance(
      CardReaderPropertiesContract cardReaderProperties,
      OfflineStorageManager offlineStorageManager,
      OfflinePreferencesManager offlinePreferencesManager,
      UpdateOfflineLimitationsIfEnabledUseCase updateOfflineLimitationsIfEnabledUseCase,
      OfflineSessionRepository offlineSessionRepository) {
    // Nothing is validated here; null values reach the use case constructor as given.
    return new HandleOfflineTransactionsUploadSuccess(cardReaderProperties, offlineStorageManager, offlinePreferencesManager, updateOfflineLimitationsIfEnabledUseCase, offlineSessionRepository);
  }
}
