/*
 * Builds an IpReaderController from five injected dependencies. get() resolves the stored
 * providers in a fixed order and passes the values to newInstance, which forwards them unchanged
 * to the controller constructor; create() is the static equivalent of the public constructor.
 */
package com.stripe.stripeterminal.remotereadercontrollers;

import com.stripe.core.crpcclient.CrpcServiceResolver;
import com.stripe.proto.api.sdk.JackRabbitApi;
import com.stripe.stripeterminal.api.ApiClient;
import com.stripe.stripeterminal.internal.common.api.JackRabbitApiRequestFactory;
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The binding is unscoped, so each get() makes a new controller; the qualifier list records the
 * Jackrabbit and IO qualifiers used to select among bindings of the same type for these
 * dependencies.
 */
@ScopeMetadata
@QualifierMetadata({
    "com.stripe.core.dagger.Jackrabbit",
    "com.stripe.core.dagger.IO"
})
@DaggerGenerated
public final class IpReaderController_Factory implements Factory<IpReaderController> {
  private final Provider<ApiClient> apiClientProvider;

  // Yields the resolver object for the JackRabbitApi service, not a service instance; the
  // controller gets the resolver itself.
  private final Provider<CrpcServiceResolver<JackRabbitApi>> jackrabbitApiResolverProvider;

  // Provider of a RemoteReaderRequestContextProvider; newInstance calls the resolved value
  // requestContext, but it is still that provider object.
  private final Provider<RemoteReaderRequestContextProvider> requestContextProvider;

  private final Provider<JackRabbitApiRequestFactory> apiRequestFactoryProvider;

  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public IpReaderController_Factory(Provider<ApiClient> apiClientProvider,
      Provider<CrpcServiceResolver<JackRabbitApi>> jackrabbitApiResolverProvider,
      Provider<RemoteReaderRequestContextProvider> requestContextProvider,
      Provider<JackRabbitApiRequestFactory> apiRequestFactoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.apiClientProvider = apiClientProvider;
    this.jackrabbitApiResolverProvider = jackrabbitApiResolverProvider;
    this.requestContextProvider = requestContextProvider;
    this.apiRequestFactoryProvider = apiRequestFactoryProvider;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public IpReaderController get() {
    // Each provider is resolved once per call, left to right; an exception from any of them stops
    // construction before the controller exists.
    return newInstance(apiClientProvider.get(), jackrabbitApiResolverProvider.get(), requestContextProvider.get(), apiRequestFactoryProvider.get(), ioCoroutineDispatcherProvider.get());
  }

  public static IpReaderController_Factory create(Provider<ApiClient> apiClientProvider,
      Provider<CrpcServiceResolver<JackRabbitApi>> jackrabbitApiResolverProvider,
      Provider<RemoteReaderRequestContextProvider> requestContextProvider,
      Provider<JackRabbitApiRequestFactory> apiRequestFactoryProvider,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new IpReaderController_Factory(apiClientProvider, jackrabbitApiResolverProvider, requestContextProvider, apiRequestFactoryProvider, ioCoroutineDispatcherProvider);
  }

  // Parameter order here, in get() and in the IpReaderController constructor must stay aligned,
  // since values are passed positionally.
  public static IpReaderController newInstance(ApiClient apiClient,
      CrpcServiceResolver<JackRabbitApi> jackrabbitApiResolver,
      RemoteReaderRequestContextProvider requestContext,
      JackRabbitApiRequestFactory apiRequestFactory, CoroutineDispatcher ioCoroutineDispatcher) {
    return new IpReaderController(apiClient, jackrabbitApiResolver, requestContext, apiRequestFactory, ioCoroutineDispatcher);
  }
}
