/*
 * Builds DefaultConnectivityRepository instances for dependency injection from providers of a
 * ConnectivityManager, a WifiManager, a WifiConnectionRepository and a coroutine dispatcher. The
 * providers are stored at construction and are only resolved when get() runs, which forwards to
 * newInstance(). The Wi-Fi connection repository is passed through as a Provider rather than an
 * instance, unlike the other three dependencies. As a result, the repository being built holds
 * that provider and controls when, or whether, it calls get() on it.
 */
package com.stripe.core.connectivity;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory class for DefaultConnectivityRepository
 */
public final class DefaultConnectivityRepository_Factory implements Provider<DefaultConnectivityRepository> {
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<WifiConnectionRepository> wifiConnectionRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public DefaultConnectivityRepository_Factory(
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<WifiConnectionRepository> wifiConnectionRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.wifiConnectionRepositoryProvider = wifiConnectionRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DefaultConnectivityRepository get() {
    // The Wi-Fi connection repository provider is handed over unresolved to match newInstance()'s
    // Provider parameter; calling get() here would not fit that signature.
    return newInstance(connectivityManagerProvider.get(), wifiManagerProvider.get(), wifiConnectionRepositoryProvider, ioDispatcherProvider.get());
  }

  public static DefaultConnectivityRepository_Factory create(
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<WifiConnectionRepository> wifiConnectionRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DefaultConnectivityRepository_Factory(connectivityManagerProvider, wifiManagerProvider, wifiConnectionRepositoryProvider, ioDispatcherProvider);
  }

  public static DefaultConnectivityRepository newInstance(
      ConnectivityManager connectivityManager, WifiManager wifiManager,
      Provider<WifiConnectionRepository> wifiConnectionRepositoryProvider,
      CoroutineDispatcher ioDispatcher) {
    return new DefaultConnectivityRepository(connectivityManager, wifiManager, wifiConnectionRepositoryProvider, ioDispatcher);
  }
}
