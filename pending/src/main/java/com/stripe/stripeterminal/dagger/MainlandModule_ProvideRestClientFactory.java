/*
 * Assembles a RestClient from a MainlandModule instance and four upstream dependencies. get()
 * resolves the OkHttpClient, base URL, idempotency generator and custom interceptor from their
 * Providers. It then passes them with the module to the static provideRestClient, which delegates
 * to the module and rejects a null result. The base URL Provider is typed only as
 * Provider<String>, so the client is built against whatever String binding the component wires in.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.core.client.rest.MainlandIdempotencyGenerator;
import com.stripe.core.restclient.RestClient;
import com.stripe.core.restclient.RestInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MainlandModule_ProvideRestClientFactory implements Provider {
  private final MainlandModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<MainlandIdempotencyGenerator> idempotencyGeneratorProvider;

  private final Provider<RestInterceptor> customRestInterceptorProvider;

  public MainlandModule_ProvideRestClientFactory(MainlandModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseUrlProvider,
      Provider<MainlandIdempotencyGenerator> idempotencyGeneratorProvider,
      Provider<RestInterceptor> customRestInterceptorProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.idempotencyGeneratorProvider = idempotencyGeneratorProvider;
    this.customRestInterceptorProvider = customRestInterceptorProvider;
  }

  @Override
  public RestClient get() {
    // Java evaluates arguments left to right, so on every call the four Providers are resolved in
    // this order: http client, base URL, idempotency generator, interceptor; nothing is cached
    // here.
    return provideRestClient(module, httpClientProvider.get(), baseUrlProvider.get(), idempotencyGeneratorProvider.get(), customRestInterceptorProvider.get());
  }

  public static MainlandModule_ProvideRestClientFactory create(MainlandModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseUrlProvider,
      Provider<MainlandIdempotencyGenerator> idempotencyGeneratorProvider,
      Provider<RestInterceptor> customRestInterceptorProvider) {
    return new MainlandModule_ProvideRestClientFactory(module, httpClientProvider, baseUrlProvider, idempotencyGeneratorProvider, customRestInterceptorProvider);
  }

  public static RestClient provideRestClient(MainlandModule instance, OkHttpClient httpClient,
      String baseUrl, MainlandIdempotencyGenerator idempotencyGenerator,
      RestInterceptor customRestInterceptor) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRestClient(httpClient, baseUrl, idempotencyGenerator, customRestInterceptor));
  }
}
