/*
 * Hands Dagger an AuthorizationService produced by HiltAuthModule.Companion from a Context taken
 * from the stored provider, which the qualifier metadata marks as the application context. The
 * scope metadata names Singleton, so holding a single result is left to the component, while get
 * itself calls the module method each time it runs.
 */
package com.fenvevo.identity.auth.implementation.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class HiltAuthModule_Companion_ProvideAuthorizationServiceFactory implements Factory<AuthorizationService> {
  private final Provider<Context> contextProvider;

  public HiltAuthModule_Companion_ProvideAuthorizationServiceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthorizationService get() {
    // The Context is requested only when get runs, not when the factory is constructed.
    return provideAuthorizationService(contextProvider.get());
  }

  public static HiltAuthModule_Companion_ProvideAuthorizationServiceFactory create(
      Provider<Context> contextProvider) {
    return new HiltAuthModule_Companion_ProvideAuthorizationServiceFactory(contextProvider);
  }

  public static AuthorizationService provideAuthorizationService(Context context) {
    // A null from the module method raises an exception here, so null never enters the graph.
    return Preconditions.checkNotNullFromProvides(HiltAuthModule.Companion.provideAuthorizationService(context));
  }
}
