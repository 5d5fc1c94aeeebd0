/*
 * Derives a RestClient.BaseUrlProvider from the EnvironmentProvider by calling
 * MainlandModule.Companion. If that call returns null, it fails with NullPointerException.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.environment.EnvironmentProvider;
import com.stripe.jvmcore.restclient.RestClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.stripe.jvmcore.dagger.Mainland")
@DaggerGenerated
public final class MainlandModule_Companion_ProvideServiceUrlProviderFactory implements Factory<RestClient.BaseUrlProvider> {
  private final Provider<EnvironmentProvider> environmentProvider;

  public MainlandModule_Companion_ProvideServiceUrlProviderFactory(
      Provider<EnvironmentProvider> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public RestClient.BaseUrlProvider get() {
    // Nothing is memoized here, so each get() returns whatever the module produces for the
    // environment at that moment.
    return provideServiceUrlProvider(environmentProvider.get());
  }

  public static MainlandModule_Companion_ProvideServiceUrlProviderFactory create(
      Provider<EnvironmentProvider> environmentProvider) {
    return new MainlandModule_Companion_ProvideServiceUrlProviderFactory(environmentProvider);
  }

  public static RestClient.BaseUrlProvider provideServiceUrlProvider(EnvironmentProvider environmentProvider) {
    return Preconditions.checkNotNullFromProvides(MainlandModule.Companion.provideServiceUrlProvider(environmentProvider));
  }
}
