/*
 * Supplies OfflineSessionRepositoryImpl instances by pairing the offline preferences manager with
 * a timestamp source, both fetched from Providers on each get call. create and the constructor
 * only store the Providers. get resolves them and passes them to newInstance, which calls the
 * repository constructor. No instance is kept, so repeated get calls build separate repositories
 * that share state only through whatever the two Providers return.
 */
package com.fenvevo.merchant.reader.offline.session.data;

import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;
import com.fenvevo.merchant.reader.offline.utils.OfflineTimestampProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineSessionRepositoryImpl_Factory implements Factory<OfflineSessionRepositoryImpl> {
  private final Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

  private final Provider<OfflineTimestampProvider> timestampProvider;

  public OfflineSessionRepositoryImpl_Factory(
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider,
      Provider<OfflineTimestampProvider> timestampProvider) {
    this.offlinePreferencesManagerProvider = offlinePreferencesManagerProvider;
    this.timestampProvider = timestampProvider;
  }

  @Override
  public OfflineSessionRepositoryImpl get() {
    // Preferences are resolved before the timestamp source, and the pair matches newInstance's
    // parameter order.
    return newInstance(offlinePreferencesManagerProvider.get(), timestampProvider.get());
  }

  public static OfflineSessionRepositoryImpl_Factory create(
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider,
      Provider<OfflineTimestampProvider> timestampProvider) {
    return new OfflineSessionRepositoryImpl_Factory(offlinePreferencesManagerProvider, timestampProvider);
  }

  public static OfflineSessionRepositoryImpl newInstance(
      OfflinePreferencesManager offlinePreferencesManager,
      OfflineTimestampProvider timestampProvider) {
    return new OfflineSessionRepositoryImpl(offlinePreferencesManager, timestampProvider);
  }
}
