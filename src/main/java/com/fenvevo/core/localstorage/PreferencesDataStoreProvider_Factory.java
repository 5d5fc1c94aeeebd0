/*
 * Supplies PreferencesDataStoreProvider instances. Each get call resolves an Android Context from
 * the stored provider and passes it through newInstance to the constructor.
 */
package com.fenvevo.core.localstorage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PreferencesDataStoreProvider_Factory implements Factory<PreferencesDataStoreProvider> {
  private final Provider<Context> contextProvider;

  public PreferencesDataStoreProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesDataStoreProvider get() {
    // Every call yields a separate PreferencesDataStoreProvider. Any sharing must come from
    // scoping applied where this factory is used.
    return newInstance(contextProvider.get());
  }

  public static PreferencesDataStoreProvider_Factory create(Provider<Context> contextProvider) {
    return new PreferencesDataStoreProvider_Factory(contextProvider);
  }

  public static PreferencesDataStoreProvider newInstance(Context context) {
    return new PreferencesDataStoreProvider(context);
  }
}
