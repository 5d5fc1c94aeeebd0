/*
 * Creates DefaultOfflineKeyValueStore objects backed by SharedPrefs. The factory keeps a
 * Provider<SharedPrefs>, and each get() resolves it and passes the result to newInstance, which
 * calls the store constructor.
 */
package com.stripe.offlinemode.storage;

import com.stripe.core.storage.SharedPrefs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultOfflineKeyValueStore_Factory implements Factory<DefaultOfflineKeyValueStore> {
  private final Provider<SharedPrefs> sharedPrefsProvider;

  public DefaultOfflineKeyValueStore_Factory(Provider<SharedPrefs> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public DefaultOfflineKeyValueStore get() {
    // A new store is built on every call. Whether stores share one SharedPrefs instance depends on
    // how that Provider is bound.
    return newInstance(sharedPrefsProvider.get());
  }

  public static DefaultOfflineKeyValueStore_Factory create(
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new DefaultOfflineKeyValueStore_Factory(sharedPrefsProvider);
  }

  public static DefaultOfflineKeyValueStore newInstance(SharedPrefs sharedPrefs) {
    return new DefaultOfflineKeyValueStore(sharedPrefs);
  }
}
