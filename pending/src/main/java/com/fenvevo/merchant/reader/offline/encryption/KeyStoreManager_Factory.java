/*
 * Supplies KeyStoreManager objects for Dagger. get() takes a KeyStore from the held provider and
 * passes it to newInstance. Nothing is cached, so every call builds a new manager around whatever
 * KeyStore the provider returns at that moment.
 */
package com.fenvevo.merchant.reader.offline.encryption;

import dagger.internal.Factory;

import java.security.KeyStore;

import javax.inject.Provider;

public final class KeyStoreManager_Factory implements Factory<KeyStoreManager> {
  private final Provider<KeyStore> keyStoreProvider;

  public KeyStoreManager_Factory(Provider<KeyStore> keyStoreProvider) {
    this.keyStoreProvider = keyStoreProvider;
  }

  public static KeyStoreManager_Factory create(Provider<KeyStore> keyStoreProvider) {
    return new KeyStoreManager_Factory(keyStoreProvider);
  }

  public static KeyStoreManager newInstance(KeyStore keyStore) {
    return new KeyStoreManager(keyStore);
  }

  @Override
  public KeyStoreManager get() {
    return newInstance(keyStoreProvider.get());
  }
}
