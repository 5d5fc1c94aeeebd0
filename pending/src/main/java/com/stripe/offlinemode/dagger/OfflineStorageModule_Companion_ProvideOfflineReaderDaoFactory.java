/*
 * Gets an OfflineReaderDao from an OfflineDatabase through OfflineStorageModule.Companion_2. The
 * database comes from dbProvider on each get(), and a null module result becomes a
 * NullPointerException.
 */
package com.stripe.offlinemode.dagger;

import com.stripe.offlinemode.storage.OfflineDatabase;
import com.stripe.offlinemode.storage.OfflineReaderDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OfflineStorageModule_Companion_ProvideOfflineReaderDaoFactory implements Factory<OfflineReaderDao> {
  /**
   * The database is requested only inside get(), so building this factory does not resolve it.
   */
  private final Provider<OfflineDatabase> dbProvider;

  public OfflineStorageModule_Companion_ProvideOfflineReaderDaoFactory(
      Provider<OfflineDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public OfflineReaderDao get() {
    // Each call asks dbProvider again and runs the module again; the singleton scope is only
    // recorded as metadata.
    return provideOfflineReaderDao(dbProvider.get());
  }

  public static OfflineStorageModule_Companion_ProvideOfflineReaderDaoFactory create(
      Provider<OfflineDatabase> dbProvider) {
    return new OfflineStorageModule_Companion_ProvideOfflineReaderDaoFactory(dbProvider);
  }

  /**
   * Takes an OfflineDatabase directly for callers that already hold one, with the same null check
   * as get().
   */
  public static OfflineReaderDao provideOfflineReaderDao(OfflineDatabase db) {
    return Preconditions.checkNotNullFromProvides(OfflineStorageModule.Companion_2.provideOfflineReaderDao(db));
  }
}
