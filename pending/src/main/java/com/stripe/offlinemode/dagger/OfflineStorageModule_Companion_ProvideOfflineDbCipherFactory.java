/*
 * Produces the javax.crypto.Cipher used for the offline database by passing an
 * OfflineCipherProvider to OfflineStorageModule.Companion_2.provideOfflineDbCipher. No scope is
 * recorded, so every get() asks the module for a Cipher again. A null result throws
 * NullPointerException.
 */
package com.stripe.offlinemode.dagger;

import com.stripe.offlinemode.cipher.OfflineCipherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.crypto.Cipher;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineStorageModule_Companion_ProvideOfflineDbCipherFactory implements Factory<Cipher> {
  /**
   * Holds a Provider of OfflineCipherProvider, resolved again on each get() call.
   */
  private final Provider<OfflineCipherProvider> offlineCipherProvider;

  public OfflineStorageModule_Companion_ProvideOfflineDbCipherFactory(
      Provider<OfflineCipherProvider> offlineCipherProvider) {
    this.offlineCipherProvider = offlineCipherProvider;
  }

  @Override
  public Cipher get() {
    // Whether each call returns a new Cipher depends on the module method. Nothing is remembered
    // in this class between calls.
    return provideOfflineDbCipher(offlineCipherProvider.get());
  }

  public static OfflineStorageModule_Companion_ProvideOfflineDbCipherFactory create(
      Provider<OfflineCipherProvider> offlineCipherProvider) {
    return new OfflineStorageModule_Companion_ProvideOfflineDbCipherFactory(offlineCipherProvider);
  }

  /**
   * Static path for callers holding an OfflineCipherProvider; the returned Cipher is still checked
   * against null.
   */
  public static Cipher provideOfflineDbCipher(OfflineCipherProvider offlineCipherProvider) {
    return Preconditions.checkNotNullFromProvides(OfflineStorageModule.Companion_2.provideOfflineDbCipher(offlineCipherProvider));
  }
}
