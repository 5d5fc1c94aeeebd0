/*
 * Exposes the key store from the module's companion object as a Dagger binding. One shared factory
 * instance is obtained through create(), and every get() calls the companion's method again.
 */
package com.fenvevo.merchant.reader.offline.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

public final class HiltReaderOfflineModule_Companion_ProvideAndroidKeyStoreFactory implements Factory<KeyStore> {
  @Override
  public KeyStore get() {
    return provideAndroidKeyStore();
  }

  public static HiltReaderOfflineModule_Companion_ProvideAndroidKeyStoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeyStore provideAndroidKeyStore() {
    // checkNotNullFromProvides throws NullPointerException if the companion method returns null,
    // so consumers never receive a null KeyStore from this binding.
    return Preconditions.checkNotNullFromProvides(HiltReaderOfflineModule.Companion.provideAndroidKeyStore());
  }

  public static final class InstanceHolder {
    private static final HiltReaderOfflineModule_Companion_ProvideAndroidKeyStoreFactory INSTANCE = new HiltReaderOfflineModule_Companion_ProvideAndroidKeyStoreFactory();

    private InstanceHolder() {
    }
  }
}
