/*
 * Creates the OfflineDatabase from an Android Context through OfflineStorageModule.Companion_2,
 * and records the ForApplication qualifier among its bindings. Each get() asks contextProvider for
 * the Context and runs the module again.
 */
package com.stripe.offlinemode.dagger;

import android.content.Context;

import com.stripe.offlinemode.storage.OfflineDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.core.dagger.ForApplication")
@DaggerGenerated
public final class OfflineStorageModule_Companion_ProvideOfflineDatabaseFactory implements Factory<OfflineDatabase> {
  /**
   * Not resolved at construction, so no Context is requested until the database is first needed.
   */
  private final Provider<Context> contextProvider;

  public OfflineStorageModule_Companion_ProvideOfflineDatabaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OfflineDatabase get() {
    // The recorded singleton scope is not enforced here; repeated calls invoke the module
    // repeatedly.
    return provideOfflineDatabase(contextProvider.get());
  }

  public static OfflineStorageModule_Companion_ProvideOfflineDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new OfflineStorageModule_Companion_ProvideOfflineDatabaseFactory(contextProvider);
  }

  /**
   * A null database from the module causes checkNotNullFromProvides to throw NullPointerException.
   */
  public static OfflineDatabase provideOfflineDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(OfflineStorageModule.Companion_2.provideOfflineDatabase(context));
  }
}
