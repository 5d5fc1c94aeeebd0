/*
 * Creates an OfflinePaymentIntentRequestCipher by pairing a javax.crypto.Cipher with a Key taken
 * from providers. Without a scope, each get() yields a fresh wrapper. A javax.crypto.Cipher is
 * stateful and not thread-safe, so sharing one across wrappers depends on the Cipher binding.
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
public final class OfflinePaymentIntentRequestCipher_Factory implements Factory<OfflinePaymentIntentRequestCipher> {
  private final Provider<Cipher> cipherProvider;

  private final Provider<Key> keyProvider;

  public OfflinePaymentIntentRequestCipher_Factory(Provider<Cipher> cipherProvider,
      Provider<Key> keyProvider) {
    this.cipherProvider = cipherProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public OfflinePaymentIntentRequestCipher get() {
    // Both providers are asked again on every call; no instance is remembered between calls.
    return newInstance(cipherProvider.get(), keyProvider.get());
  }

  public static OfflinePaymentIntentRequestCipher_Factory create(Provider<Cipher> cipherProvider,
      Provider<Key> keyProvider) {
    return new OfflinePaymentIntentRequestCipher_Factory(cipherProvider, keyProvider);
  }

  /**
   * Builds the wrapper straight from the given Cipher and Key, bypassing providers, with no null
   * check.
   */
  public static OfflinePaymentIntentRequestCipher newInstance(Cipher cipher, Key key) {
    return new OfflinePaymentIntentRequestCipher(cipher, key);
  }
}
