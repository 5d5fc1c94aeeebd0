/*
 * Supplies NetworkUtils through Dagger's Factory interface, combining an EndpointResolver with an
 * OkHttpClient for each new instance. Both arrive as Providers and are resolved on every get call,
 * so the client passed in is whatever the OkHttpClient binding returns at that moment.
 */
package com.fenvevo.merchant.reader.util;

import com.fenvevo.merchant.reader.helpers.EndpointResolver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkUtils_Factory implements Factory<NetworkUtils> {
  private final Provider<EndpointResolver> endpointResolverProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkUtils_Factory(Provider<EndpointResolver> endpointResolverProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.endpointResolverProvider = endpointResolverProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public NetworkUtils get() {
    // Passes the endpoint resolver first and the HTTP client second, matching the NetworkUtils
    // constructor, and every call builds a new NetworkUtils.
    return newInstance(endpointResolverProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkUtils_Factory create(Provider<EndpointResolver> endpointResolverProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkUtils_Factory(endpointResolverProvider, okHttpClientProvider);
  }

  public static NetworkUtils newInstance(EndpointResolver endpointResolver,
      OkHttpClient okHttpClient) {
    return new NetworkUtils(endpointResolver, okHttpClient);
  }
}
