/*
 * Dagger factory for ReaderPreferencesManager. Its get method pulls a SharedPreferences and a
 * Context from their providers and passes them to newInstance, which calls the constructor. It
 * holds no instance, so each call to get builds a new manager. create wraps two providers in a
 * factory, and newInstance builds a manager directly from concrete values.
 */
package com.fenvevo.merchant.reader.managers;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ReaderPreferencesManager_Factory implements Factory<ReaderPreferencesManager> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  public ReaderPreferencesManager_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReaderPreferencesManager get() {
    // Both providers are queried on every call, preferences first, then context.
    return newInstance(preferencesProvider.get(), contextProvider.get());
  }

  public static ReaderPreferencesManager_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider) {
    return new ReaderPreferencesManager_Factory(preferencesProvider, contextProvider);
  }

  public static ReaderPreferencesManager newInstance(SharedPreferences preferences,
      Context context) {
    return new ReaderPreferencesManager(preferences, context);
  }
}
