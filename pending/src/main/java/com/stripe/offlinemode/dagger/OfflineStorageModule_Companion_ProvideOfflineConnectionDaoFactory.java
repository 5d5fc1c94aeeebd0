/*
 * Gets an OfflineConnectionDao from an OfflineDatabase through OfflineStorageModule.Companion_2.
 * The database is fetched from dbProvider on every get(), and a null module result raises
 * NullPointerException.
 */
package com.stripe.offlinemode.dagger;

import com.stripe.offlinemode.storage.OfflineConnectionDao;
import com.stripe.offlinemode.storage.OfflineDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OfflineStorageModule_Companion_ProvideOfflineConnectionDaoFactory implements Factory<OfflineConnectionDao> {
  /**
   * Queried lazily, only when a DAO is requested, not when the factory is built.
   */
  private final Provider<OfflineDatabase> dbProvider;

  public OfflineStorageModule_Companion_ProvideOfflineConnectionDaoFactory(
      Provider<OfflineDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public OfflineConnectionDao get() {
    // Every call asks dbProvider again and runs the module again; this class keeps no cached DAO.
    return provideOfflineConnectionDao(dbProvider.get());
  }

  public static OfflineStorageModule_Companion_ProvideOfflineConnectionDaoFactory create(
      Provider<OfflineDatabase> dbProvider) {
    return new OfflineStorageModule_Companion_ProvideOfflineConnectionDaoFactory(dbProvider);
  }

  /**
   * Accepts an OfflineDatabase directly, letting callers skip the provider while keeping the null
   * check.
   */
  public static OfflineConnectionDao provideOfflineConnectionDao(OfflineDatabase db) {
    return Preconditions.checkNotNullFromProvides(OfflineStorageModule.Companion_2.provideOfflineConnectionDao(db));
  }
}
