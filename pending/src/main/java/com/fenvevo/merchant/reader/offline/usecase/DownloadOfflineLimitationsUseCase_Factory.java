/*
 * Supplies DownloadOfflineLimitationsUseCase instances through Dagger's Factory interface from one
 * provider of the offline security patch repository. get() reads that provider and forwards the
 * value to newInstance, which calls the constructor.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.merchant.reader.offline.network.api.limits.OfflineSecurityPatchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadOfflineLimitationsUseCase_Factory implements Factory<DownloadOfflineLimitationsUseCase> {
  private final Provider<OfflineSecurityPatchRepository> offlineSecurityPatchRepositoryProvider;

  public DownloadOfflineLimitationsUseCase_Factory(
      Provider<OfflineSecurityPatchRepository> offlineSecurityPatchRepositoryProvider) {
    this.offlineSecurityPatchRepositoryProvider = offlineSecurityPatchRepositoryProvider;
  }

  @Override
  public DownloadOfflineLimitationsUseCase get() {
    // Each call builds a new use case. Whether the repository is shared between calls depends on
    // what the provider returns.
    return newInstance(offlineSecurityPatchRepositoryProvider.get());
  }

  public static DownloadOfflineLimitationsUseCase_Factory create(
      Provider<OfflineSecurityPatchRepository> offlineSecurityPatchRepositoryProvider) {
    return new DownloadOfflineLimitationsUseCase_Factory(offlineSecurityPatchRepositoryProvider);
  }

  /**
   * Lets callers pass a ready repository directly, bypassing the provider.
   */
  public static DownloadOfflineLimitationsUseCase newInstance(
      OfflineSecurityPatchRepository offlineSecurityPatchRepository) {
    return new DownloadOfflineLimitationsUseCase(offlineSecurityPatchRepository);
  }
}
