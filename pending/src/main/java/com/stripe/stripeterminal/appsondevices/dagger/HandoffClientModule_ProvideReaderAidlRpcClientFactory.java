/*
 * Builds the AidlWireClient binding by resolving four dependencies, a Context, a
 * CrpcRequestContextProvider, an AidlServiceConnection and a LoggerFactory, and passing them with
 * the module to its provideReaderAidlRpcClient method. The AidlServiceConnection input is the type
 * produced by the service-connection factory in this package. The Singleton ScopeMetadata is only
 * recorded here, so keeping a single client needs a caching wrapper around this factory.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import android.content.Context;

import com.stripe.core.aidlrpcclient.AidlServiceConnection;
import com.stripe.crpcclient.CrpcRequestContextProvider;
import com.stripe.logging.terminal.log.LoggerFactory;
import com.stripe.wirecrpc.AidlWireClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.stripe.jvmcore.dagger.ForApplication", "com.stripe.jvmcore.dagger.Aidl"})
@DaggerGenerated
public final class HandoffClientModule_ProvideReaderAidlRpcClientFactory implements Factory<AidlWireClient> {
  private final HandoffClientModule module;

  // Providers are stored instead of values, so each dependency is resolved when get() runs, not
  // when the factory is built.
  private final Provider<Context> contextProvider;

  private final Provider<CrpcRequestContextProvider> crpcRequestContextProvider;

  private final Provider<AidlServiceConnection> aidlServiceConnectionProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  public HandoffClientModule_ProvideReaderAidlRpcClientFactory(HandoffClientModule module,
      Provider<Context> contextProvider,
      Provider<CrpcRequestContextProvider> crpcRequestContextProvider,
      Provider<AidlServiceConnection> aidlServiceConnectionProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.crpcRequestContextProvider = crpcRequestContextProvider;
    this.aidlServiceConnectionProvider = aidlServiceConnectionProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public AidlWireClient get() {
    // Java evaluates arguments left to right, so the context is resolved first and the logger
    // factory last. Every provider is asked again on each call.
    return provideReaderAidlRpcClient(module, contextProvider.get(), crpcRequestContextProvider.get(), aidlServiceConnectionProvider.get(), loggerFactoryProvider.get());
  }

  // Accepts javax.inject providers and adapts each one with Providers.asDaggerProvider, because
  // the constructor only takes Dagger's own Provider type.
  public static HandoffClientModule_ProvideReaderAidlRpcClientFactory create(
      HandoffClientModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<CrpcRequestContextProvider> crpcRequestContextProvider,
      javax.inject.Provider<AidlServiceConnection> aidlServiceConnectionProvider,
      javax.inject.Provider<LoggerFactory> loggerFactoryProvider) {
    return new HandoffClientModule_ProvideReaderAidlRpcClientFactory(module, Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(crpcRequestContextProvider), Providers.asDaggerProvider(aidlServiceConnectionProvider), Providers.asDaggerProvider(loggerFactoryProvider));
  }

  // Overload for callers that already hold Dagger providers; it passes them through without
  // wrapping.
  public static HandoffClientModule_ProvideReaderAidlRpcClientFactory create(
      HandoffClientModule module, Provider<Context> contextProvider,
      Provider<CrpcRequestContextProvider> crpcRequestContextProvider,
      Provider<AidlServiceConnection> aidlServiceConnectionProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new HandoffClientModule_ProvideReaderAidlRpcClientFactory(module, contextProvider, crpcRequestContextProvider, aidlServiceConnectionProvider, loggerFactoryProvider);
  }

  public static AidlWireClient provideReaderAidlRpcClient(HandoffClientModule instance,
      Context context, CrpcRequestContextProvider crpcRequestContextProvider,
      AidlServiceConnection aidlServiceConnection, LoggerFactory loggerFactory) {
    // Static, so a caller holding already resolved values can build a client without a factory
    // instance. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideReaderAidlRpcClient(context, crpcRequestContextProvider, aidlServiceConnection, loggerFactory));
  }
}
