/*
 * Builds a CrpcServiceResolver for JackRabbitApi from a CrpcClient.Builder, which is taken from
 * the upstream Provider on each get() call. The static provideJackrabbitApiResolver does the work
 * through the module's shared INSTANCE, so it can also be called directly with a builder,
 * bypassing the Provider.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.core.crpcclient.CrpcServiceResolver;
import com.stripe.proto.api.sdk.JackRabbitApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JackrabbitModule_ProvideJackrabbitApiResolverFactory implements Provider {
  private final Provider<CrpcClient.Builder> crpcClientBuilderProvider;

  public JackrabbitModule_ProvideJackrabbitApiResolverFactory(
      Provider<CrpcClient.Builder> crpcClientBuilderProvider) {
    this.crpcClientBuilderProvider = crpcClientBuilderProvider;
  }

  @Override
  public CrpcServiceResolver<JackRabbitApi> get() {
    return provideJackrabbitApiResolver(crpcClientBuilderProvider.get());
  }

  public static JackrabbitModule_ProvideJackrabbitApiResolverFactory create(
      Provider<CrpcClient.Builder> crpcClientBuilderProvider) {
    return new JackrabbitModule_ProvideJackrabbitApiResolverFactory(crpcClientBuilderProvider);
  }

  public static CrpcServiceResolver<JackRabbitApi> provideJackrabbitApiResolver(
      CrpcClient.Builder crpcClientBuilder) {
    // A null resolver from the module fails here with NullPointerException instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(JackrabbitModule.INSTANCE.provideJackrabbitApiResolver(crpcClientBuilder));
  }
}
