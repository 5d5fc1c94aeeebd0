/*
 * Produces the java.security.Key for the offline database. get() resolves an OfflineAesKeyProvider
 * from the injected Provider and passes it to OfflineStorageModule.Companion.providesOfflineDbKey,
 * and the static helper rejects a null result.
 */
package com.stripe.offlinemode.dagger;

import com.stripe.offlinemode.cipher.OfflineAesKeyProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.security.Key;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineStorageModule_Companion_ProvidesOfflineDbKeyFactory implements Factory<Key> {
  private final Provider<OfflineAesKeyProvider> offlineAesKeyProvider;

  public OfflineStorageModule_Companion_ProvidesOfflineDbKeyFactory(
      Provider<OfflineAesKeyProvider> offlineAesKeyProvider) {
    this.offlineAesKeyProvider = offlineAesKeyProvider;
  }

  @Override
  public Key get() {
    // Resolves the key provider on every call and keeps no Key, so each call runs the companion
    // method again.
    return providesOfflineDbKey(offlineAesKeyProvider.get());
  }

  public static OfflineStorageModule_Companion_ProvidesOfflineDbKeyFactory create(
      Provider<OfflineAesKeyProvider> offlineAesKeyProvider) {
    return new OfflineStorageModule_Companion_ProvidesOfflineDbKeyFactory(offlineAesKeyProvider);
  }

  public static Key providesOfflineDbKey(OfflineAesKeyProvider offlineAesKeyProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the companion method returns null,
    // so callers never get a null Key.
    return Preconditions.checkNotNullFromProvides(OfflineStorageModule.Companion.providesOfflineDbKey(offlineAesKeyProvider));
  }
}
