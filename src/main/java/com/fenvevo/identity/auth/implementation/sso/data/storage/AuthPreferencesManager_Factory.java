/*
 * Builds AuthPreferencesManager instances from a Context provider and a FreshAuthStateProvider
 * provider. get() resolves the context, then the fresh-auth-state provider, and passes both to
 * newInstance for a direct constructor call, so each call creates a new manager.
 */
package com.fenvevo.identity.auth.implementation.sso.data.storage;

import android.content.Context;

import com.fenvevo.identity.auth.implementation.helper.FreshAuthStateProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthPreferencesManager_Factory implements Factory<AuthPreferencesManager> {
  private final Provider<Context> contextProvider;

  private final Provider<FreshAuthStateProvider> freshAuthStateProvider;

  public AuthPreferencesManager_Factory(Provider<Context> contextProvider,
      Provider<FreshAuthStateProvider> freshAuthStateProvider) {
    this.contextProvider = contextProvider;
    this.freshAuthStateProvider = freshAuthStateProvider;
  }

  @Override
  public AuthPreferencesManager get() {
    return newInstance(contextProvider.get(), freshAuthStateProvider.get());
  }

  public static AuthPreferencesManager_Factory create(Provider<Context> contextProvider,
      Provider<FreshAuthStateProvider> freshAuthStateProvider) {
    return new AuthPreferencesManager_Factory(contextProvider, freshAuthStateProvider);
  }

  public static AuthPreferencesManager newInstance(Context context,
      FreshAuthStateProvider freshAuthStateProvider) {
    return new AuthPreferencesManager(context, freshAuthStateProvider);
  }
}
