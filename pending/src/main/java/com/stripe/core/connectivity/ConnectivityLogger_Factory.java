/*
 * Builds ConnectivityLogger instances for dependency injection from four providers: a connectivity
 * repository, a Wi-Fi configuration store, an event logger and a coroutine dispatcher. The
 * constructor and create() only store the providers, and nothing is resolved until get() is
 * called. get() then pulls one value from each provider and hands them to newInstance().
 * newInstance() is the single place that calls the ConnectivityLogger constructor, so both paths
 * build the logger the same way.
 */
package com.stripe.core.connectivity;

import com.stripe.core.logging.EventLogger;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ConnectivityLogger_Factory implements Provider<ConnectivityLogger> {
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  private final Provider<WifiConfigurationStore> wifiConnectConfigurationStoreProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  public ConnectivityLogger_Factory(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<WifiConfigurationStore> wifiConnectConfigurationStoreProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<CoroutineDispatcher> ioProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.wifiConnectConfigurationStoreProvider = wifiConnectConfigurationStoreProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public ConnectivityLogger get() {
    // Every provider is resolved again on each call and a new logger is returned each time; any
    // reuse has to come from the providers themselves or an enclosing scope.
    return newInstance(connectivityRepositoryProvider.get(), wifiConnectConfigurationStoreProvider.get(), eventLoggerProvider.get(), ioProvider.get());
  }

  public static ConnectivityLogger_Factory create(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<WifiConfigurationStore> wifiConnectConfigurationStoreProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<CoroutineDispatcher> ioProvider) {
    return new ConnectivityLogger_Factory(connectivityRepositoryProvider, wifiConnectConfigurationStoreProvider, eventLoggerProvider, ioProvider);
  }

  public static ConnectivityLogger newInstance(ConnectivityRepository connectivityRepository,
      WifiConfigurationStore wifiConnectConfigurationStore, EventLogger eventLogger,
      CoroutineDispatcher io) {
    return new ConnectivityLogger(connectivityRepository, wifiConnectConfigurationStore, eventLogger, io);
  }
}
