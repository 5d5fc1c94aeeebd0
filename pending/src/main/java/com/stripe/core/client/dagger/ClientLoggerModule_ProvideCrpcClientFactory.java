/*
 * Builds the CrpcClient behind the client-logger bindings from an OkHttpClient, a base URL
 * provider, a request-context provider and two interceptors. It mirrors the Armada client factory
 * but adds a second CustomCrpcInterceptor for client-failure observability. get() resolves all
 * five providers and forwards them positionally to ClientLoggerModule.INSTANCE.provideCrpcClient,
 * whose null result is rejected. No built client is kept inside the factory.
 */
package com.stripe.core.client.dagger;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.core.crpcclient.CustomCrpcInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
        "com.stripe.core.dagger.ClientLogger",
        "com.stripe.core.dagger.ReportTraces",
        "com.stripe.core.dagger.ObservabilityClientFailures"
})
@DaggerGenerated
public final class ClientLoggerModule_ProvideCrpcClientFactory implements Factory<CrpcClient> {
    private final Provider<OkHttpClient> httpClientProvider;

    private final Provider<CrpcClient.BaseUrlProvider> serviceUrlProvider;

    private final Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProvider;

    // Same type as the next field, so the two are told apart only by position and qualifiers.
    private final Provider<CustomCrpcInterceptor> traceLoggingInterceptorProvider;

    // Second interceptor; swapping it with the trace-logging one in any call here would still
    // compile, so argument order is the only guard.
    private final Provider<CustomCrpcInterceptor> observabilityClientFailuresInterceptorProvider;

    public ClientLoggerModule_ProvideCrpcClientFactory(Provider<OkHttpClient> httpClientProvider,
                                                       Provider<CrpcClient.BaseUrlProvider> serviceUrlProvider,
                                                       Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProvider,
                                                       Provider<CustomCrpcInterceptor> traceLoggingInterceptorProvider,
                                                       Provider<CustomCrpcInterceptor> observabilityClientFailuresInterceptorProvider) {
        this.httpClientProvider = httpClientProvider;
        this.serviceUrlProvider = serviceUrlProvider;
        this.crpcRequestContextProvider = crpcRequestContextProvider;
        this.traceLoggingInterceptorProvider = traceLoggingInterceptorProvider;
        this.observabilityClientFailuresInterceptorProvider = observabilityClientFailuresInterceptorProvider;
    }

    @Override
    public CrpcClient get() {
        // Resolves the five providers in declaration order; the two interceptor values must stay
        // in fourth and fifth place to reach the matching module parameters.
        return provideCrpcClient(httpClientProvider.get(), serviceUrlProvider.get(), crpcRequestContextProvider.get(),
                traceLoggingInterceptorProvider.get(),observabilityClientFailuresInterceptorProvider.get());
    }

    // Parameter order matches the constructor, including the two interceptor providers of
    // identical type.
    public static ClientLoggerModule_ProvideCrpcClientFactory create(
            Provider<OkHttpClient> httpClientProvider,
            Provider<CrpcClient.BaseUrlProvider> serviceUrlProvider,
            Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProvider,
            Provider<CustomCrpcInterceptor> traceLoggingInterceptorProvider,
            Provider<CustomCrpcInterceptor> observabilityClientFailuresInterceptorProvider) {
        return new ClientLoggerModule_ProvideCrpcClientFactory(httpClientProvider, serviceUrlProvider, crpcRequestContextProvider, traceLoggingInterceptorProvider,observabilityClientFailuresInterceptorProvider);
    }

    // Forwards arguments unchanged to the module; checkNotNullFromProvides throws if the module
    // returns null, so injection never receives a null client.
    public static CrpcClient provideCrpcClient(OkHttpClient httpClient,
                                               CrpcClient.BaseUrlProvider serviceUrlProvider,
                                               CrpcClient.CrpcRequestContextProvider crpcRequestContextProvider,
                                               CustomCrpcInterceptor tracingInterceptor,
                                               CustomCrpcInterceptor observabilityClientFailuresInterceptor) {
        return Preconditions.checkNotNullFromProvides(ClientLoggerModule.INSTANCE.provideCrpcClient(httpClient, serviceUrlProvider, crpcRequestContextProvider, tracingInterceptor,observabilityClientFailuresInterceptor));
    }
}
