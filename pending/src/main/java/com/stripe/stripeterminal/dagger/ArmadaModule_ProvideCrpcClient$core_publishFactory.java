/*
 * Assembles a CrpcClient from six injected values: an OkHttpClient, a service URL string, a
 * PlymouthRequestContextProvider, a CustomCrpcInterceptor, an IdentifierHeadersInterceptor and a
 * LogWriter. The constructor and create() only store the providers, so nothing is resolved until
 * get() runs. get() resolves every provider and forwards the values, in that fixed order, to the
 * static provideCrpcClient$core_publish. That method calls ArmadaModule.INSTANCE and rejects a
 * null result.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.crpcclient.CustomCrpcInterceptor;
import com.stripe.jvmcore.logwriter.LogWriter;
import com.stripe.stripeterminal.internal.common.crpc.IdentifierHeadersInterceptor;
import com.stripe.stripeterminal.internal.common.crpc.PlymouthRequestContextProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * These qualifier names mirror those on the module method and its parameters, so they have to
 * change together with that method.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.stripe.jvmcore.dagger.Armada",
    "com.stripe.jvmcore.dagger.ReportTraces"
})
@DaggerGenerated
public final class ArmadaModule_ProvideCrpcClient$core_publishFactory implements Factory<CrpcClient> {
  private final Provider<OkHttpClient> httpClientProvider;

  // Supplies the service URL. Because it is a plain String, only its qualifier separates it from
  // any other String in the graph.
  private final Provider<String> serviceUrlProvider;

  // Passed on as the concrete PlymouthRequestContextProvider. A separate factory adapts the same
  // type to CrpcClient.CrpcRequestContextProvider.
  private final Provider<PlymouthRequestContextProvider> crpcRequestContextProvider;

  private final Provider<CustomCrpcInterceptor> customCrpcInterceptorProvider;

  private final Provider<IdentifierHeadersInterceptor> headerInterceptorProvider;

  private final Provider<LogWriter> logWriterProvider;

  public ArmadaModule_ProvideCrpcClient$core_publishFactory(
      Provider<OkHttpClient> httpClientProvider, Provider<String> serviceUrlProvider,
      Provider<PlymouthRequestContextProvider> crpcRequestContextProvider,
      Provider<CustomCrpcInterceptor> customCrpcInterceptorProvider,
      Provider<IdentifierHeadersInterceptor> headerInterceptorProvider,
      Provider<LogWriter> logWriterProvider) {
    this.httpClientProvider = httpClientProvider;
    this.serviceUrlProvider = serviceUrlProvider;
    this.crpcRequestContextProvider = crpcRequestContextProvider;
    this.customCrpcInterceptorProvider = customCrpcInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.logWriterProvider = logWriterProvider;
  }

  @Override
  public CrpcClient get() {
    // Java evaluates the arguments left to right, so the OkHttpClient provider is read first and
    // the LogWriter provider last; if a provider throws, the ones after it are not read.
    return provideCrpcClient$core_publish(httpClientProvider.get(), serviceUrlProvider.get(), crpcRequestContextProvider.get(), customCrpcInterceptorProvider.get(), headerInterceptorProvider.get(), logWriterProvider.get());
  }

  public static ArmadaModule_ProvideCrpcClient$core_publishFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<String> serviceUrlProvider,
      Provider<PlymouthRequestContextProvider> crpcRequestContextProvider,
      Provider<CustomCrpcInterceptor> customCrpcInterceptorProvider,
      Provider<IdentifierHeadersInterceptor> headerInterceptorProvider,
      Provider<LogWriter> logWriterProvider) {
    return new ArmadaModule_ProvideCrpcClient$core_publishFactory(httpClientProvider, serviceUrlProvider, crpcRequestContextProvider, customCrpcInterceptorProvider, headerInterceptorProvider, logWriterProvider);
  }

  public static CrpcClient provideCrpcClient$core_publish(OkHttpClient httpClient,
      String serviceUrl, PlymouthRequestContextProvider crpcRequestContextProvider,
      CustomCrpcInterceptor customCrpcInterceptor,
      IdentifierHeadersInterceptor headerInterceptor, LogWriter logWriter) {
    // The six values pass through unchanged. The module builds the client, and a null result ends
    // in NullPointerException.
    return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideCrpcClient$core_publish(httpClient, serviceUrl, crpcRequestContextProvider, customCrpcInterceptor, headerInterceptor, logWriter));
  }
}
