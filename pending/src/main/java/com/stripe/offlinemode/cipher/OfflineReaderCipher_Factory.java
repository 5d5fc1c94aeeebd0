/*
 * Creates an OfflineReaderCipher from a javax.crypto.Cipher and a Key. Each get() call asks the
 * two providers again and constructs a new wrapper, since no scope is recorded for this binding.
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
public final class OfflineReaderCipher_Factory implements Factory<OfflineReaderCipher> {
  private final Provider<Cipher> cipherProvider;

  private final Provider<Key> keyProvider;

  public OfflineReaderCipher_Factory(Provider<Cipher> cipherProvider, Provider<Key> keyProvider) {
    this.cipherProvider = cipherProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public OfflineReaderCipher get() {
    // Arguments are resolved in constructor order, cipher first and key second, on every
    // invocation.
    return newInstance(cipherProvider.get(), keyProvider.get());
  }

  public static OfflineReaderCipher_Factory create(Provider<Cipher> cipherProvider,
      Provider<Key> keyProvider) {
    return new OfflineReaderCipher_Factory(cipherProvider, keyProvider);
  }

  /**
   * Static constructor path for callers that hold the Cipher and Key already; arguments are passed
   * unchecked.
   */
  public static OfflineReaderCipher newInstance(Cipher cipher, Key key) {
    return new OfflineReaderCipher(cipher, key);
  }
}
