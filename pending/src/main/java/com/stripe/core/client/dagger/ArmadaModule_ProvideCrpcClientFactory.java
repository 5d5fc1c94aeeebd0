/*
 * Assembles the CrpcClient used by the Armada bindings from four collaborators: an OkHttpClient, a
 * base URL provider, a request-context provider and a trace-logging interceptor. get() resolves
 * all four providers in that order and passes them positionally to
 * ArmadaModule.INSTANCE.provideCrpcClient. A null client from the module is rejected by
 * checkNotNullFromProvides. The factory holds only the four providers and keeps no built client.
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
        "com.stripe.core.dagger.Armada",
        "com.stripe.core.dagger.ReportTraces"
})
@DaggerGenerated
public final class ArmadaModule_ProvideCrpcClientFactory implements Factory<CrpcClient> {
    private final Provider<OkHttpClient> httpClientProvider;

    private final Provider<CrpcClient.BaseUrlProvider> serviceUrlProvider;

    private final Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProvider;

    // Other factories here also take CustomCrpcInterceptor providers, so qualifiers rather than
    // the type must tell these interceptor bindings apart.
    private final Provider<CustomCrpcInterceptor> traceLoggingInterceptorProvider;

    public ArmadaModule_ProvideCrpcClientFactory(Provider<OkHttpClient> httpClientProvider,
                                                 Provider<CrpcClient.BaseUrlProvider> serviceUrlProvider,
                                                 Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProvider,
                                                 Provider<CustomCrpcInterceptor> traceLoggingInterceptorProvider) {
        this.httpClientProvider = httpClientProvider;
        this.serviceUrlProvider = serviceUrlProvider;
        this.crpcRequestContextProvider = crpcRequestContextProvider;
        this.traceLoggingInterceptorProvider = traceLoggingInterceptorProvider;
    }

    @Override
    public CrpcClient get() {
        // Each call resolves every provider and calls the module again, so this factory itself
        // builds a new CrpcClient request per get() and caches nothing.
        return provideCrpcClient(httpClientProvider.get(), serviceUrlProvider.get(), crpcRequestContextProvider.get(), traceLoggingInterceptorProvider.get());
    }

    public static ArmadaModule_ProvideCrpcClientFactory create(
            Provider<OkHttpClient> httpClientProvider,
            Provider<CrpcClient.BaseUrlProvider> serviceUrlProvider,
            Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProvider,
            Provider<CustomCrpcInterceptor> traceLoggingInterceptorProvider) {
        return new ArmadaModule_ProvideCrpcClientFactory(httpClientProvider, serviceUrlProvider, crpcRequestContextProvider, traceLoggingInterceptorProvider);
    }

    // Arguments are forwarded unchanged and in the same order; the interceptor parameter is named
    // tracingInterceptor here but is fed from traceLoggingInterceptorProvider.
    public static CrpcClient provideCrpcClient(OkHttpClient httpClient,
                                               CrpcClient.BaseUrlProvider serviceUrlProvider,
                                               CrpcClient.CrpcRequestContextProvider crpcRequestContextProvider,
                                               CustomCrpcInterceptor tracingInterceptor) {
        return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideCrpcClient(httpClient, serviceUrlProvider, crpcRequestContextProvider,tracingInterceptor));
    }
}
