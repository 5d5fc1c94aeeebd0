/*
 * Obtains an OfflinePaymentIntentRequestDao from an OfflineDatabase through
 * OfflineStorageModule.Companion_2. dbProvider is asked for the database on each get(), and a
 * NullPointerException is thrown if the module returns null.
 */
package com.stripe.offlinemode.dagger;

import com.stripe.offlinemode.storage.OfflineDatabase;
import com.stripe.offlinemode.storage.OfflinePaymentIntentRequestDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OfflineStorageModule_Companion_OfflinePaymentIntentRequestDaoFactory implements Factory<OfflinePaymentIntentRequestDao> {
  /**
   * Resolved only inside get(), so the database is not requested from its provider until a DAO is
   * first needed.
   */
  private final Provider<OfflineDatabase> dbProvider;

  public OfflineStorageModule_Companion_OfflinePaymentIntentRequestDaoFactory(
      Provider<OfflineDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public OfflinePaymentIntentRequestDao get() {
    // Nothing is cached here even though the singleton scope is recorded; each call runs the
    // module again.
    return offlinePaymentIntentRequestDao(dbProvider.get());
  }

  public static OfflineStorageModule_Companion_OfflinePaymentIntentRequestDaoFactory create(
      Provider<OfflineDatabase> dbProvider) {
    return new OfflineStorageModule_Companion_OfflinePaymentIntentRequestDaoFactory(dbProvider);
  }

  /**
   * Works from an OfflineDatabase the caller already has, with the same null check as get().
   */
  public static OfflinePaymentIntentRequestDao offlinePaymentIntentRequestDao(OfflineDatabase db) {
    return Preconditions.checkNotNullFromProvides(OfflineStorageModule.Companion_2.offlinePaymentIntentRequestDao(db));
  }
}
