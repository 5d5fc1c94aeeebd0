/*
 * Provides UpdateOfflineLimitationsIfEnabledUseCase instances to Dagger, wiring in a limitations
 * download use case, an offline-feature-enabled contract and the offline session repository. The
 * three providers are kept from construction and only resolved in get(). get() forwards the
 * resolved values in order to newInstance, which constructs the use case directly.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.contract.offline.reader.IsOfflineFeatureEnabledUseCaseContract;
import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateOfflineLimitationsIfEnabledUseCase_Factory implements Factory<UpdateOfflineLimitationsIfEnabledUseCase> {
  private final Provider<DownloadOfflineLimitationsUseCase> downloadOfflineLimitationsUseCaseProvider;

  /**
   * Typed by the contract interface IsOfflineFeatureEnabledUseCaseContract rather than a concrete
   * class, so the use case receives whatever implementation the Dagger graph binds to that
   * interface.
   */
  private final Provider<IsOfflineFeatureEnabledUseCaseContract> isOfflineFeatureEnabledUseCaseProvider;

  private final Provider<OfflineSessionRepository> offlineSessionRepositoryProvider;

  /**
   * Stores the providers unchecked; a null one surfaces as a NullPointerException inside get().
   */
  public UpdateOfflineLimitationsIfEnabledUseCase_Factory(
      Provider<DownloadOfflineLimitationsUseCase> downloadOfflineLimitationsUseCaseProvider,
      Provider<IsOfflineFeatureEnabledUseCaseContract> isOfflineFeatureEnabledUseCaseProvider,
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider) {
    this.downloadOfflineLimitationsUseCaseProvider = downloadOfflineLimitationsUseCaseProvider;
    this.isOfflineFeatureEnabledUseCaseProvider = isOfflineFeatureEnabledUseCaseProvider;
    this.offlineSessionRepositoryProvider = offlineSessionRepositoryProvider;
  }

  @Override
  public UpdateOfflineLimitationsIfEnabledUseCase get() {
    // Resolves the download use case, the feature check and the repository in that order on each
    // call, and returns a new use case every time.
    return newInstance(downloadOfflineLimitationsUseCaseProvider.get(), isOfflineFeatureEnabledUseCaseProvider.get(), offlineSessionRepositoryProvider.get());
  }

  public static UpdateOfflineLimitationsIfEnabledUseCase_Factory create(
      Provider<DownloadOfflineLimitationsUseCase> downloadOfflineLimitationsUseCaseProvider,
      Provider<IsOfflineFeatureEnabledUseCaseContract> isOfflineFeatureEnabledUseCaseProvider,
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider) {
    return new UpdateOfflineLimitationsIfEnabledUseCase_Factory(downloadOfflineLimitationsUseCaseProvider, isOfflineFeatureEnabledUseCaseProvider, offlineSessionRepositoryProvider);
  }

  public static UpdateOfflineLimitationsIfEnabledUseCase newInstance(
      DownloadOfflineLimitationsUseCase downloadOfflineLimitationsUseCase,
      IsOfflineFeatureEnabledUseCaseContract isOfflineFeatureEnabledUseCase,
      OfflineSessionRepository offlineSessionRepository) {
    return new UpdateOfflineLimitationsIfEnabledUseCase(downloadOfflineLimitationsUseCase, isOfflineFeatureEnabledUseCase, offlineSessionRepository);
  }
}
