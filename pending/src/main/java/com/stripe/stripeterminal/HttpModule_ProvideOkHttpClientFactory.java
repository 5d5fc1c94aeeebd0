/*
 * Supplies an OkHttpClient to the dependency graph by asking HttpModule for one, passing in the
 * Boolean read from the injected provider. get() reads that provider and hands the value, with the
 * held module, to the static provideOkHttpClient, which refuses a null result.
 */
package com.stripe.stripeterminal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.IsCotsIncluded")
@DaggerGenerated
public final class HttpModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  private final Provider<Boolean> isCotsIncludedProvider;

  public HttpModule_ProvideOkHttpClientFactory(HttpModule module,
      Provider<Boolean> isCotsIncludedProvider) {
    this.module = module;
    this.isCotsIncludedProvider = isCotsIncludedProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Boolean from the provider is unboxed here, so a null value would throw
    // NullPointerException before the module is ever reached.
    return provideOkHttpClient(module, isCotsIncludedProvider.get());
  }

  public static HttpModule_ProvideOkHttpClientFactory create(HttpModule module,
      Provider<Boolean> isCotsIncludedProvider) {
    return new HttpModule_ProvideOkHttpClientFactory(module, isCotsIncludedProvider);
  }

  public static OkHttpClient provideOkHttpClient(HttpModule instance, boolean isCotsIncluded) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(isCotsIncluded));
  }
}
