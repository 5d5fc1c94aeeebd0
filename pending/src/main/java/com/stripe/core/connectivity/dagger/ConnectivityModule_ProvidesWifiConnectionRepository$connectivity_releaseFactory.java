/*
 * Supplies a WifiConnectionRepository by gathering five dependencies from their providers and
 * passing them to the shared INSTANCE of ConnectivityModule. get() and the static helper form a
 * single path. get() resolves the Context, WifiManager, WifiConfigurationStore, coroutine
 * dispatcher and logger in that order, then the static method calls the module and rejects a null
 * result. The class holds only the providers it was built with and never keeps the repository, so
 * each get() asks the module again.
 */
package com.stripe.core.connectivity.dagger;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.stripe.core.connectivity.ConnectivityLogger;
import com.stripe.core.connectivity.WifiConfigurationStore;
import com.stripe.core.connectivity.WifiConnectionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@QualifierMetadata({"com.stripe.jvmcore.dagger.ForApplication", "com.stripe.jvmcore.dagger.IO"})
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
public final class ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory implements Factory<WifiConnectionRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<WifiConfigurationStore> wifiConfigurationStoreProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ConnectivityLogger> connectivityLoggerProvider;

  // The providers are stored without being resolved, so none of the five dependencies is created
  // until get() runs.
  public ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory(
      Provider<Context> contextProvider, Provider<WifiManager> wifiManagerProvider,
      Provider<WifiConfigurationStore> wifiConfigurationStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ConnectivityLogger> connectivityLoggerProvider) {
    this.contextProvider = contextProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.wifiConfigurationStoreProvider = wifiConfigurationStoreProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.connectivityLoggerProvider = connectivityLoggerProvider;
  }

  @Override
  public WifiConnectionRepository get() {
    // Arguments are resolved left to right. If an earlier provider throws, the later ones are
    // never asked and no repository is built.
    return providesWifiConnectionRepository$connectivity_release(contextProvider.get(), wifiManagerProvider.get(), wifiConfigurationStoreProvider.get(), ioDispatcherProvider.get(), connectivityLoggerProvider.get());
  }

  // Each call allocates a new factory around the given providers. No instance is shared between
  // calls.
  public static ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory create(
      Provider<Context> contextProvider, Provider<WifiManager> wifiManagerProvider,
      Provider<WifiConfigurationStore> wifiConfigurationStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ConnectivityLogger> connectivityLoggerProvider) {
    return new ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory(contextProvider, wifiManagerProvider, wifiConfigurationStoreProvider, ioDispatcherProvider, connectivityLoggerProvider);
  }

  // Callers that already hold the five dependencies can use this method directly and skip the
  // providers entirely.
  public static WifiConnectionRepository providesWifiConnectionRepository$connectivity_release(
      Context context, WifiManager wifiManager, WifiConfigurationStore wifiConfigurationStore,
      CoroutineDispatcher ioDispatcher, ConnectivityLogger connectivityLogger) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // never hands out null. The singleton scope recorded on the class is not applied in this
    // method, and reuse of one repository depends on whatever wraps this factory.
    return Preconditions.checkNotNullFromProvides(ConnectivityModule.INSTANCE.providesWifiConnectionRepository$connectivity_release(context, wifiManager, wifiConfigurationStore, ioDispatcher, connectivityLogger));
  }
}
