/*
 * Builds VerifyOfflineDatabaseInitializedUseCase objects for Dagger from one
 * OfflinePreferencesManager provider, which is resolved on each get() and handed to newInstance
 * for direct construction.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyOfflineDatabaseInitializedUseCase_Factory implements Factory<VerifyOfflineDatabaseInitializedUseCase> {
  private final Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

  /**
   * Keeps the provider unchecked, so a null provider only fails with a NullPointerException when
   * get() runs.
   */
  public VerifyOfflineDatabaseInitializedUseCase_Factory(
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider) {
    this.offlinePreferencesManagerProvider = offlinePreferencesManagerProvider;
  }

  @Override
  public VerifyOfflineDatabaseInitializedUseCase get() {
    // Returns a distinct use case per call; whether the preferences manager is shared between them
    // is up to the injected Provider.
    return newInstance(offlinePreferencesManagerProvider.get());
  }

  public static VerifyOfflineDatabaseInitializedUseCase_Factory create(
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider) {
    return new VerifyOfflineDatabaseInitializedUseCase_Factory(offlinePreferencesManagerProvider);
  }

  public static VerifyOfflineDatabaseInitializedUseCase newInstance(
      OfflinePreferencesManager offlinePreferencesManager) {
    return new VerifyOfflineDatabaseInitializedUseCase(offlinePreferencesManager);
  }
}
