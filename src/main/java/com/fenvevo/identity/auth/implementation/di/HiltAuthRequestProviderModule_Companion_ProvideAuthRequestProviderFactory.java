/*
 * Passes an AuthRequestProvider taken from the stored provider through
 * HiltAuthRequestProviderModule.Companion and returns whatever that method gives back, under
 * Singleton scope with a Named qualifier. Input and output share a type, so the two must be bound
 * under different keys, or Dagger would report a dependency cycle.
 */
package com.fenvevo.identity.auth.implementation.di;

import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class HiltAuthRequestProviderModule_Companion_ProvideAuthRequestProviderFactory implements Factory<AuthRequestProvider> {
  private final Provider<AuthRequestProvider> authRequestProvider;

  public HiltAuthRequestProviderModule_Companion_ProvideAuthRequestProviderFactory(
      Provider<AuthRequestProvider> authRequestProvider) {
    this.authRequestProvider = authRequestProvider;
  }

  @Override
  public AuthRequestProvider get() {
    // The input is resolved only when get runs, not when the factory is built.
    return provideAuthRequestProvider(authRequestProvider.get());
  }

  public static HiltAuthRequestProviderModule_Companion_ProvideAuthRequestProviderFactory create(
      Provider<AuthRequestProvider> authRequestProvider) {
    return new HiltAuthRequestProviderModule_Companion_ProvideAuthRequestProviderFactory(authRequestProvider);
  }

  public static AuthRequestProvider provideAuthRequestProvider(AuthRequestProvider authRequestProvider) {
    // A null from the module method throws here instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(HiltAuthRequestProviderModule.Companion.provideAuthRequestProvider(authRequestProvider));
  }
}
