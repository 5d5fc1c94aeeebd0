/*
 * Assembles the Mainland RestClient from seven dependencies: an OkHttpClient, a base URL provider,
 * an idempotency generator, a session token interceptor, a custom rest interceptor, a trace
 * logging interceptor and a log writer. Each dependency is held as a Provider and resolved only
 * when get() runs. The resolved values go in a fixed order to the static provideRestClient, which
 * forwards to MainlandModule.Companion and null-checks the result. The constructor and create take
 * the providers in that same order, and a swapped pair of same-typed arguments would not be caught
 * by the compiler.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.logginginterceptors.TraceLoggingRestClientInterceptor;
import com.stripe.jvmcore.logwriter.LogWriter;
import com.stripe.jvmcore.restclient.MainlandIdempotencyGenerator;
import com.stripe.jvmcore.restclient.RestClient;
import com.stripe.jvmcore.restclient.RestInterceptor;
import com.stripe.stripeterminal.internal.common.terminalsession.SessionTokenInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata({
    "com.stripe.jvmcore.dagger.Mainland",
    "com.stripe.jvmcore.dagger.ReportTraces"
})
@DaggerGenerated
public final class MainlandModule_Companion_ProvideRestClientFactory implements Factory<RestClient> {
  private final Provider<OkHttpClient> httpClientProvider;

  // Base URL source for the client, typed as RestClient.BaseUrlProvider, the same type the
  // Mainland service URL factory in this package returns.
  private final Provider<RestClient.BaseUrlProvider> serviceUrlProvider;

  private final Provider<MainlandIdempotencyGenerator> idempotencyGeneratorProvider;

  private final Provider<SessionTokenInterceptor> sessionTokenInterceptorProvider;

  // An extra interceptor passed next to the session token and trace logging ones; this class does
  // not order or filter them, it only passes all three on.
  private final Provider<RestInterceptor> customRestInterceptorProvider;

  private final Provider<TraceLoggingRestClientInterceptor> traceLoggingRestClientInterceptorProvider;

  private final Provider<LogWriter> logWriterProvider;

  // Stores the providers without calling them, so building the factory does not build any
  // dependency.
  public MainlandModule_Companion_ProvideRestClientFactory(
      Provider<OkHttpClient> httpClientProvider, Provider<RestClient.BaseUrlProvider> serviceUrlProvider,
      Provider<MainlandIdempotencyGenerator> idempotencyGeneratorProvider,
      Provider<SessionTokenInterceptor> sessionTokenInterceptorProvider,
      Provider<RestInterceptor> customRestInterceptorProvider,
      Provider<TraceLoggingRestClientInterceptor> traceLoggingRestClientInterceptorProvider,
      Provider<LogWriter> logWriterProvider) {
    this.httpClientProvider = httpClientProvider;
    this.serviceUrlProvider = serviceUrlProvider;
    this.idempotencyGeneratorProvider = idempotencyGeneratorProvider;
    this.sessionTokenInterceptorProvider = sessionTokenInterceptorProvider;
    this.customRestInterceptorProvider = customRestInterceptorProvider;
    this.traceLoggingRestClientInterceptorProvider = traceLoggingRestClientInterceptorProvider;
    this.logWriterProvider = logWriterProvider;
  }

  @Override
  public RestClient get() {
    // All seven providers are resolved on every call, left to right in parameter order; if any
    // provider throws, no RestClient is built.
    return provideRestClient(httpClientProvider.get(), serviceUrlProvider.get(), idempotencyGeneratorProvider.get(), sessionTokenInterceptorProvider.get(), customRestInterceptorProvider.get(), traceLoggingRestClientInterceptorProvider.get(), logWriterProvider.get());
  }

  public static MainlandModule_Companion_ProvideRestClientFactory create(
      Provider<OkHttpClient> httpClientProvider, Provider<RestClient.BaseUrlProvider> serviceUrlProvider,
      Provider<MainlandIdempotencyGenerator> idempotencyGeneratorProvider,
      Provider<SessionTokenInterceptor> sessionTokenInterceptorProvider,
      Provider<RestInterceptor> customRestInterceptorProvider,
      Provider<TraceLoggingRestClientInterceptor> traceLoggingRestClientInterceptorProvider,
      Provider<LogWriter> logWriterProvider) {
    return new MainlandModule_Companion_ProvideRestClientFactory(httpClientProvider, serviceUrlProvider, idempotencyGeneratorProvider, sessionTokenInterceptorProvider, customRestInterceptorProvider, traceLoggingRestClientInterceptorProvider, logWriterProvider);
  }

  // Static entry point, usable without a factory instance, for callers that already hold the seven
  // resolved dependencies.
  public static RestClient provideRestClient(OkHttpClient httpClient,
      RestClient.BaseUrlProvider serviceUrlProvider, MainlandIdempotencyGenerator idempotencyGenerator,
      SessionTokenInterceptor sessionTokenInterceptor, RestInterceptor customRestInterceptor,
      TraceLoggingRestClientInterceptor traceLoggingRestClientInterceptor, LogWriter logWriter) {
    // A null return from the module becomes a NullPointerException rather than a null RestClient
    // handed to consumers.
    return Preconditions.checkNotNullFromProvides(MainlandModule.Companion.provideRestClient(httpClient, serviceUrlProvider, idempotencyGenerator, sessionTokenInterceptor, customRestInterceptor, traceLoggingRestClientInterceptor, logWriter));
  }
}
