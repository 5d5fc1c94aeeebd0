/*
 * Builds ProxyLocationManager objects. The application Context is fetched eagerly on each get(),
 * while the ConfigProvider and the health tracker are handed over as Lazy handles, so those two
 * are only resolved when the manager first asks for them. create() wraps providers the caller
 * already has, and newInstance() takes values that are already resolved.
 */
package com.fenvevo.core.system.location;

import android.content.Context;

import com.fenvevo.core.system.config.ConfigProvider;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ProxyLocationManager_Factory implements Factory<ProxyLocationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<LocationServicesHealthTracker> locationServicesHealthTrackerProvider;

  public ProxyLocationManager_Factory(Provider<Context> contextProvider,
      Provider<ConfigProvider> configProvider,
      Provider<LocationServicesHealthTracker> locationServicesHealthTrackerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.locationServicesHealthTrackerProvider = locationServicesHealthTrackerProvider;
  }

  @Override
  public ProxyLocationManager get() {
    // DoubleCheck.lazy returns a Lazy that calls its provider at most once and then keeps
    // returning that result, so the manager sees one stable ConfigProvider and one stable tracker
    // for its lifetime.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(configProvider), DoubleCheck.lazy(locationServicesHealthTrackerProvider));
  }

  public static ProxyLocationManager_Factory create(Provider<Context> contextProvider,
      Provider<ConfigProvider> configProvider,
      Provider<LocationServicesHealthTracker> locationServicesHealthTrackerProvider) {
    return new ProxyLocationManager_Factory(contextProvider, configProvider, locationServicesHealthTrackerProvider);
  }

  public static ProxyLocationManager newInstance(Context context,
      Lazy<ConfigProvider> configProvider,
      Lazy<LocationServicesHealthTracker> locationServicesHealthTracker) {
    return new ProxyLocationManager(context, configProvider, locationServicesHealthTracker);
  }
}
