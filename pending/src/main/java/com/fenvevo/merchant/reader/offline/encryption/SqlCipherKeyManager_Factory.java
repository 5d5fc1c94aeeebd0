/*
 * Supplies SqlCipherKeyManager objects for Dagger from four providers: Context, the offline local
 * data store, KeyStoreManager and the observability contract. The providers are stored at
 * construction and are not touched until get() runs. get() then resolves each provider once and
 * passes the values, in that order, to newInstance, which invokes the constructor. No instance is
 * retained between calls.
 */
package com.fenvevo.merchant.reader.offline.encryption;

import android.content.Context;

import com.fenvevo.contract.offline.OfflineObservabilityContract;
import com.fenvevo.contract.offline.data.OfflineLocalDataStoreContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqlCipherKeyManager_Factory implements Factory<SqlCipherKeyManager> {
  private final Provider<Context> contextProvider;

  private final Provider<OfflineLocalDataStoreContract> localDataStoreProvider;

  private final Provider<KeyStoreManager> keyStoreManagerProvider;

  private final Provider<OfflineObservabilityContract> offlineObservabilityContractProvider;

  public SqlCipherKeyManager_Factory(Provider<Context> contextProvider,
      Provider<OfflineLocalDataStoreContract> localDataStoreProvider,
      Provider<KeyStoreManager> keyStoreManagerProvider,
      Provider<OfflineObservabilityContract> offlineObservabilityContractProvider) {
    this.contextProvider = contextProvider;
    this.localDataStoreProvider = localDataStoreProvider;
    this.keyStoreManagerProvider = keyStoreManagerProvider;
    this.offlineObservabilityContractProvider = offlineObservabilityContractProvider;
  }

  public static SqlCipherKeyManager_Factory create(Provider<Context> contextProvider,
      Provider<OfflineLocalDataStoreContract> localDataStoreProvider,
      Provider<KeyStoreManager> keyStoreManagerProvider,
      Provider<OfflineObservabilityContract> offlineObservabilityContractProvider) {
    return new SqlCipherKeyManager_Factory(contextProvider, localDataStoreProvider, keyStoreManagerProvider, offlineObservabilityContractProvider);
  }

  /**
   * This is the direct construction path that get() uses. A caller that already holds the four
   * dependencies can use it without wrapping them in providers.
   */
  public static SqlCipherKeyManager newInstance(Context context,
      OfflineLocalDataStoreContract localDataStore, KeyStoreManager keyStoreManager,
      OfflineObservabilityContract offlineObservabilityContract) {
    return new SqlCipherKeyManager(context, localDataStore, keyStoreManager, offlineObservabilityContract);
  }

  @Override
  public SqlCipherKeyManager get() {
    // Every call asks each provider again. If the providers are unscoped, repeated calls can
    // therefore return key managers built around different dependency instances.
    return newInstance(contextProvider.get(), localDataStoreProvider.get(), keyStoreManagerProvider.get(), offlineObservabilityContractProvider.get());
  }
}
