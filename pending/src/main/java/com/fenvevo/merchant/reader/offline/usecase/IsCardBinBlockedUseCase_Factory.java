/*
 * Creates IsCardBinBlockedUseCase objects through Dagger's Factory interface. It uses the same
 * OfflineSecurityPatchRepository provider type as DownloadOfflineLimitationsUseCase_Factory.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.merchant.reader.offline.network.api.limits.OfflineSecurityPatchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsCardBinBlockedUseCase_Factory implements Factory<IsCardBinBlockedUseCase> {
  private final Provider<OfflineSecurityPatchRepository> offlineSecurityPatchRepositoryProvider;

  public IsCardBinBlockedUseCase_Factory(
      Provider<OfflineSecurityPatchRepository> offlineSecurityPatchRepositoryProvider) {
    this.offlineSecurityPatchRepositoryProvider = offlineSecurityPatchRepositoryProvider;
  }

  @Override
  public IsCardBinBlockedUseCase get() {
    // The repository is fetched from the provider on each call. Both use cases see one repository
    // only if that provider returns a shared instance.
    return newInstance(offlineSecurityPatchRepositoryProvider.get());
  }

  public static IsCardBinBlockedUseCase_Factory create(
      Provider<OfflineSecurityPatchRepository> offlineSecurityPatchRepositoryProvider) {
    return new IsCardBinBlockedUseCase_Factory(offlineSecurityPatchRepositoryProvider);
  }

  /**
   * Builds the use case straight from a repository object, skipping the provider.
   */
  public static IsCardBinBlockedUseCase newInstance(
      OfflineSecurityPatchRepository offlineSecurityPatchRepository) {
    return new IsCardBinBlockedUseCase(offlineSecurityPatchRepository);
  }
}
