/*
 * Creates an OfflineConnectionCipher from a javax.crypto.Cipher and a Key. No scope is recorded,
 * so every get() constructs a new wrapper and asks both providers again. Whether wrappers share
 * one Cipher object depends on how the Cipher binding is provided.
 */
package com.stripe.offlinemode.cipher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.security.Key;

import javax.crypto.Cipher;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineConnectionCipher_Factory implements Factory<OfflineConnectionCipher> {
  private final Provider<Cipher> cipherProvider;

  private final Provider<Key> keyProvider;

  public OfflineConnectionCipher_Factory(Provider<Cipher> cipherProvider,
      Provider<Key> keyProvider) {
    this.cipherProvider = cipherProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public OfflineConnectionCipher get() {
    // The cipher is requested before the key, matching the constructor's parameter order.
    return newInstance(cipherProvider.get(), keyProvider.get());
  }

  public static OfflineConnectionCipher_Factory create(Provider<Cipher> cipherProvider,
      Provider<Key> keyProvider) {
    return new OfflineConnectionCipher_Factory(cipherProvider, keyProvider);
  }

  /**
   * Direct construction for callers that already hold a Cipher and a Key; no null check is made.
   */
  public static OfflineConnectionCipher newInstance(Cipher cipher, Key key) {
    return new OfflineConnectionCipher(cipher, key);
  }
}
