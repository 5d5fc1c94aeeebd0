/*
 * Provides the CoroutineDispatcher that carries the Offline qualifier, taken from
 * OfflineStorageModule.Companion_2 with no inputs and checked against null. The factory has no
 * state, so one lazily built instance is shared.
 */
package com.stripe.offlinemode.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.core.dagger.Offline")
@DaggerGenerated
public final class OfflineStorageModule_Companion_ProvideCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideCoroutineDispatcher();
  }

  /**
   * Always returns the same holder instance.
   */
  public static OfflineStorageModule_Companion_ProvideCoroutineDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideCoroutineDispatcher() {
    // The singleton scope is recorded only as metadata. This method calls the module each time it
    // is invoked.
    return Preconditions.checkNotNullFromProvides(OfflineStorageModule.Companion_2.provideCoroutineDispatcher());
  }

  private static final class InstanceHolder {
    private static final OfflineStorageModule_Companion_ProvideCoroutineDispatcherFactory INSTANCE = new OfflineStorageModule_Companion_ProvideCoroutineDispatcherFactory();
  }
}
