/*
 * Supplies the app's database to Dagger. It resolves four dependencies: the Android context, the
 * encryption key manager, the offline preferences manager and the rekey migration. All four are
 * passed to the module's companion method, which actually opens the database. The factory only
 * stores providers. Each get() resolves all four and calls the companion method again, so whether
 * one database instance is reused depends on how this binding is scoped where it is installed.
 */
package com.fenvevo.merchant.reader.offline.di;

import android.content.Context;

import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;
import com.fenvevo.merchant.reader.offline.encryption.OfflineDatabaseRekeyMigration;
import com.fenvevo.merchant.reader.offline.encryption.SqlCipherKeyManager;
import com.fenvevo.merchant.reader.offline.storage.SumUpAppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HiltReaderOfflineModule_Companion_ProvideRoomDatabaseFactory implements Factory<SumUpAppDatabase> {
  /**
   * The four providers are held rather than their values, so the key manager, preferences and
   * migration are created or looked up only when a database is requested.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SqlCipherKeyManager> sqlCipherKeyManagerProvider;

  private final Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

  private final Provider<OfflineDatabaseRekeyMigration> offlineDatabaseRekeyMigrationProvider;

  public HiltReaderOfflineModule_Companion_ProvideRoomDatabaseFactory(
      Provider<Context> contextProvider, Provider<SqlCipherKeyManager> sqlCipherKeyManagerProvider,
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider,
      Provider<OfflineDatabaseRekeyMigration> offlineDatabaseRekeyMigrationProvider) {
    this.contextProvider = contextProvider;
    this.sqlCipherKeyManagerProvider = sqlCipherKeyManagerProvider;
    this.offlinePreferencesManagerProvider = offlinePreferencesManagerProvider;
    this.offlineDatabaseRekeyMigrationProvider = offlineDatabaseRekeyMigrationProvider;
  }

  @Override
  public SumUpAppDatabase get() {
    // Resolves the providers in parameter order (context, key manager, preferences manager, rekey
    // migration), then delegates. A provider that throws stops the database from being built at
    // all.
    return provideRoomDatabase(contextProvider.get(), sqlCipherKeyManagerProvider.get(), offlinePreferencesManagerProvider.get(), offlineDatabaseRekeyMigrationProvider.get());
  }

  public static HiltReaderOfflineModule_Companion_ProvideRoomDatabaseFactory create(
      Provider<Context> contextProvider, Provider<SqlCipherKeyManager> sqlCipherKeyManagerProvider,
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider,
      Provider<OfflineDatabaseRekeyMigration> offlineDatabaseRekeyMigrationProvider) {
    return new HiltReaderOfflineModule_Companion_ProvideRoomDatabaseFactory(contextProvider, sqlCipherKeyManagerProvider, offlinePreferencesManagerProvider, offlineDatabaseRekeyMigrationProvider);
  }

  public static SumUpAppDatabase provideRoomDatabase(Context context,
      SqlCipherKeyManager sqlCipherKeyManager, OfflinePreferencesManager offlinePreferencesManager,
      OfflineDatabaseRekeyMigration offlineDatabaseRekeyMigration) {
    // The companion's result is returned directly. Unlike the strategy and key store factories,
    // there is no checkNotNullFromProvides wrapper around it.
    return HiltReaderOfflineModule.Companion.provideRoomDatabase(context, sqlCipherKeyManager, offlinePreferencesManager, offlineDatabaseRekeyMigration);
  }
}
