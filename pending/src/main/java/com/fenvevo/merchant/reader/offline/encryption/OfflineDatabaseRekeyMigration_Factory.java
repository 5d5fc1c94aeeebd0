/*
 * Builds OfflineDatabaseRekeyMigration objects for Dagger from five providers: a Context, the
 * SqlCipherKeyManager, the offline local data store, the SqlCipherDatabaseGateway and the
 * observability contract. The constructor, or create(), only stores the providers. get() asks each
 * provider for a value in that fixed order and hands the values to newInstance, which calls the
 * migration constructor directly. No instance is kept here, so each get() yields a new migration
 * and calls get() once on every provider.
 */
package com.fenvevo.merchant.reader.offline.encryption;

import android.content.Context;

import com.fenvevo.contract.offline.OfflineObservabilityContract;
import com.fenvevo.contract.offline.data.OfflineLocalDataStoreContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineDatabaseRekeyMigration_Factory implements Factory<OfflineDatabaseRekeyMigration> {
  private final Provider<Context> contextProvider;

  private final Provider<SqlCipherKeyManager> sqlCipherKeyManagerProvider;

  private final Provider<OfflineLocalDataStoreContract> localDataStoreProvider;

  private final Provider<SqlCipherDatabaseGateway> databaseGatewayProvider;

  private final Provider<OfflineObservabilityContract> observabilityProvider;

  public OfflineDatabaseRekeyMigration_Factory(Provider<Context> contextProvider,
      Provider<SqlCipherKeyManager> sqlCipherKeyManagerProvider,
      Provider<OfflineLocalDataStoreContract> localDataStoreProvider,
      Provider<SqlCipherDatabaseGateway> databaseGatewayProvider,
      Provider<OfflineObservabilityContract> observabilityProvider) {
    this.contextProvider = contextProvider;
    this.sqlCipherKeyManagerProvider = sqlCipherKeyManagerProvider;
    this.localDataStoreProvider = localDataStoreProvider;
    this.databaseGatewayProvider = databaseGatewayProvider;
    this.observabilityProvider = observabilityProvider;
  }

  /**
   * This static entry point is equivalent to the constructor. Its argument order matches
   * newInstance because get() forwards the resolved values by position.
   */
  public static OfflineDatabaseRekeyMigration_Factory create(
      Provider<Context> contextProvider,
      Provider<SqlCipherKeyManager> sqlCipherKeyManagerProvider,
      Provider<OfflineLocalDataStoreContract> localDataStoreProvider,
      Provider<SqlCipherDatabaseGateway> databaseGatewayProvider,
      Provider<OfflineObservabilityContract> observabilityProvider) {
    return new OfflineDatabaseRekeyMigration_Factory(contextProvider, sqlCipherKeyManagerProvider, localDataStoreProvider, databaseGatewayProvider, observabilityProvider);
  }

  /**
   * Builds the migration from values that are already resolved, bypassing the providers. get()
   * also goes through here, so both paths construct the object the same way.
   */
  public static OfflineDatabaseRekeyMigration newInstance(Context context,
      SqlCipherKeyManager sqlCipherKeyManager, OfflineLocalDataStoreContract localDataStore,
      SqlCipherDatabaseGateway databaseGateway, OfflineObservabilityContract observability) {
    return new OfflineDatabaseRekeyMigration(context, sqlCipherKeyManager, localDataStore, databaseGateway, observability);
  }

  @Override
  public OfflineDatabaseRekeyMigration get() {
    // Providers are resolved left to right. If one throws, the providers after it are never asked
    // and no migration is created.
    return newInstance(contextProvider.get(), sqlCipherKeyManagerProvider.get(), localDataStoreProvider.get(), databaseGatewayProvider.get(), observabilityProvider.get());
  }
}
