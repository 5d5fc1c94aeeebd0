/*
 * Produces a ConnectivityLogger by resolving a connectivity repository, a WifiConfigurationStore,
 * a TraceLogger and a coroutine dispatcher, then handing them to ConnectivityModule's provider
 * method. get() resolves all four providers each time and passes them to the static method, which
 * rejects a null result from the module. No logger is kept here, so reusing one instance depends
 * on the scope applied outside this class.
 */
package com.stripe.core.connectivity.dagger;

import com.stripe.core.connectivity.ConnectivityLogger;
import com.stripe.core.connectivity.ConnectivityRepository;
import com.stripe.core.connectivity.WifiConfigurationStore;
import com.stripe.jvmcore.loggingmodels.TraceLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.IO")
@DaggerGenerated
public final class ConnectivityModule_ProvideConnectivityLoggerFactory implements Factory<ConnectivityLogger> {
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  private final Provider<WifiConfigurationStore> wifiConnectConfigurationStoreProvider;

  private final Provider<TraceLogger> traceLoggerProvider;

  /**
   * Resolves to the IO-qualified dispatcher, which the module receives under the parameter name
   * dispatcher.
   */
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public ConnectivityModule_ProvideConnectivityLoggerFactory(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<WifiConfigurationStore> wifiConnectConfigurationStoreProvider,
      Provider<TraceLogger> traceLoggerProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.wifiConnectConfigurationStoreProvider = wifiConnectConfigurationStoreProvider;
    this.traceLoggerProvider = traceLoggerProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ConnectivityLogger get() {
    // Providers are read from left to right, so the repository is resolved first and the
    // dispatcher last. A failure part way stops the call before the module runs.
    return provideConnectivityLogger(connectivityRepositoryProvider.get(), wifiConnectConfigurationStoreProvider.get(), traceLoggerProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ConnectivityModule_ProvideConnectivityLoggerFactory create(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<WifiConfigurationStore> wifiConnectConfigurationStoreProvider,
      Provider<TraceLogger> traceLoggerProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new ConnectivityModule_ProvideConnectivityLoggerFactory(connectivityRepositoryProvider, wifiConnectConfigurationStoreProvider, traceLoggerProvider, coroutineDispatcherProvider);
  }

  public static ConnectivityLogger provideConnectivityLogger(
      ConnectivityRepository connectivityRepository, WifiConfigurationStore wifiConnectConfigurationStore,
      TraceLogger traceLogger, CoroutineDispatcher dispatcher) {
    // A null from the module raises a NullPointerException here instead of handing a null logger
    // to the classes that depend on it.
    return Preconditions.checkNotNullFromProvides(ConnectivityModule.INSTANCE.provideConnectivityLogger(connectivityRepository, wifiConnectConfigurationStore, traceLogger, dispatcher));
  }
}
