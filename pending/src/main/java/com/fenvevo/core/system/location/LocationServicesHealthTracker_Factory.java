/*
 * Builds LocationServicesHealthTracker objects by taking an Analytics instance from its provider
 * and passing it to the tracker's constructor.
 */
package com.fenvevo.core.system.location;

import com.fenvevo.analyticskit.Analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LocationServicesHealthTracker_Factory implements Factory<LocationServicesHealthTracker> {
  private final Provider<Analytics> analyticsProvider;

  public LocationServicesHealthTracker_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LocationServicesHealthTracker get() {
    // The provider is asked for Analytics on every call and a new tracker is built each time; any
    // single-instance caching implied by the scope metadata must happen outside this factory.
    return newInstance(analyticsProvider.get());
  }

  public static LocationServicesHealthTracker_Factory create(
      Provider<Analytics> analyticsProvider) {
    return new LocationServicesHealthTracker_Factory(analyticsProvider);
  }

  public static LocationServicesHealthTracker newInstance(Analytics analytics) {
    return new LocationServicesHealthTracker(analytics);
  }
}
