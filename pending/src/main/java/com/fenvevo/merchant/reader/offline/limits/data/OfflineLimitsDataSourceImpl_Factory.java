/*
 * Builds OfflineLimitsDataSourceImpl objects for Dagger, backing each one with the
 * OfflinePreferencesManager that the held provider returns. get() resolves that provider and
 * delegates to newInstance, so each call makes a new data source. Any sharing of the preferences
 * manager comes from the provider, not from this class.
 */
package com.fenvevo.merchant.reader.offline.limits.data;

import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineLimitsDataSourceImpl_Factory implements Factory<OfflineLimitsDataSourceImpl> {
  private final Provider<OfflinePreferencesManager> offlineSharedPrefsProvider;

  public OfflineLimitsDataSourceImpl_Factory(
      Provider<OfflinePreferencesManager> offlineSharedPrefsProvider) {
    this.offlineSharedPrefsProvider = offlineSharedPrefsProvider;
  }

  public static OfflineLimitsDataSourceImpl_Factory create(
      Provider<OfflinePreferencesManager> offlineSharedPrefsProvider) {
    return new OfflineLimitsDataSourceImpl_Factory(offlineSharedPrefsProvider);
  }

  public static OfflineLimitsDataSourceImpl newInstance(
      OfflinePreferencesManager offlineSharedPrefs) {
    return new OfflineLimitsDataSourceImpl(offlineSharedPrefs);
  }

  @Override
  public OfflineLimitsDataSourceImpl get() {
    // The provider is resolved here, on each request, rather than when the factory is built.
    return newInstance(offlineSharedPrefsProvider.get());
  }
}
