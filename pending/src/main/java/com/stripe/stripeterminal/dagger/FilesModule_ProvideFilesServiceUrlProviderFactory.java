/*
 * Builds the base URL provider for the files service by giving the current EnvironmentProvider to
 * the shared FilesModule object. That is why the class holds no module field. The result is
 * null-checked before it is returned.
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

@QualifierMetadata("com.stripe.jvmcore.dagger.Files")
@ScopeMetadata
@DaggerGenerated
public final class FilesModule_ProvideFilesServiceUrlProviderFactory implements Factory<RestClient.BaseUrlProvider> {
  private final Provider<EnvironmentProvider> environmentProvider;

  public FilesModule_ProvideFilesServiceUrlProviderFactory(
      Provider<EnvironmentProvider> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public RestClient.BaseUrlProvider get() {
    // The environment is fetched on every call and nothing is cached here, so each get() returns
    // whatever FilesModule builds for that environment.
    return provideFilesServiceUrlProvider(environmentProvider.get());
  }

  public static FilesModule_ProvideFilesServiceUrlProviderFactory create(
      Provider<EnvironmentProvider> environmentProvider) {
    return new FilesModule_ProvideFilesServiceUrlProviderFactory(environmentProvider);
  }

  public static RestClient.BaseUrlProvider provideFilesServiceUrlProvider(EnvironmentProvider environment) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never get a null BaseUrlProvider.
    return Preconditions.checkNotNullFromProvides(FilesModule.INSTANCE.provideFilesServiceUrlProvider(environment));
  }
}
