/*
 * Supplies PreferenceStorageBuilder instances by pulling an Android Context from an injected
 * provider on each get call and handing it to newInstance, which calls the constructor. No
 * instance is kept between calls.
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
public final class PreferenceStorageBuilder_Factory implements Factory<PreferenceStorageBuilder> {
  private final Provider<Context> contextProvider;

  public PreferenceStorageBuilder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStorageBuilder get() {
    // The context is resolved only when an instance is requested, never when the factory is built.
    return newInstance(contextProvider.get());
  }

  public static PreferenceStorageBuilder_Factory create(Provider<Context> contextProvider) {
    return new PreferenceStorageBuilder_Factory(contextProvider);
  }

  public static PreferenceStorageBuilder newInstance(Context context) {
    return new PreferenceStorageBuilder(context);
  }
}
