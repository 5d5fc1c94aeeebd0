/*
 * Builds DefaultWifiConnectionRepository instances for dependency injection from providers of an
 * Android Context, a WifiManager, a WifiManagerHelper, a WifiConfigurationStore and a coroutine
 * dispatcher. The constructor and create() only keep the providers. get() resolves all five in
 * parameter order and passes the values to newInstance(), which calls the repository constructor.
 * Because every dependency is resolved at that point, each get() call yields a new repository
 * built from whatever the providers return at that moment.
 */
package com.stripe.core.connectivity;

import android.content.Context;
import android.net.wifi.WifiManager;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory class for DefaultWifiConnectionRepository
 */
public final class DefaultWifiConnectionRepository_Factory implements Provider<DefaultWifiConnectionRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<WifiManagerHelper> wifiManagerHelperProvider;

  private final Provider<WifiConfigurationStore> wifiConfigurationStoreProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public DefaultWifiConnectionRepository_Factory(Provider<Context> contextProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<WifiManagerHelper> wifiManagerHelperProvider,
      Provider<WifiConfigurationStore> wifiConfigurationStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.wifiManagerHelperProvider = wifiManagerHelperProvider;
    this.wifiConfigurationStoreProvider = wifiConfigurationStoreProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DefaultWifiConnectionRepository get() {
    // Nothing is cached in this factory, so two calls produce two distinct repository objects.
    return newInstance(contextProvider.get(), wifiManagerProvider.get(), wifiManagerHelperProvider.get(), wifiConfigurationStoreProvider.get(), ioDispatcherProvider.get());
  }

  public static DefaultWifiConnectionRepository_Factory create(Provider<Context> contextProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<WifiManagerHelper> wifiManagerHelperProvider,
      Provider<WifiConfigurationStore> wifiConfigurationStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // create() does the same as the public constructor and gives injection code a static entry
    // point.
    return new DefaultWifiConnectionRepository_Factory(contextProvider, wifiManagerProvider, wifiManagerHelperProvider, wifiConfigurationStoreProvider, ioDispatcherProvider);
  }

  public static DefaultWifiConnectionRepository newInstance(Context context,
      WifiManager wifiManager, WifiManagerHelper wifiManagerHelper,
      WifiConfigurationStore wifiConfigurationStore, CoroutineDispatcher ioDispatcher) {
    return new DefaultWifiConnectionRepository(context, wifiManager, wifiManagerHelper, wifiConfigurationStore, ioDispatcher);
  }
}
