/*
 * Builds AppModifier objects that receive DeviceInformation as a deferred handle. create() holds
 * the provider, get() builds one modifier per call, and newInstance() is the direct path for a
 * Lazy already built.
 */
package com.fenvevo.base.analytics.observability.modifiers;

import com.fenvevo.base.common.config.model.DeviceInformation;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AppModifier_Factory implements Factory<AppModifier> {
  private final Provider<DeviceInformation> deviceInformationProvider;

  public AppModifier_Factory(Provider<DeviceInformation> deviceInformationProvider) {
    this.deviceInformationProvider = deviceInformationProvider;
  }

  @Override
  public AppModifier get() {
    // The provider is wrapped in a fresh Lazy each time, so DeviceInformation is fetched only on
    // the modifier's first read and is then cached for that modifier alone.
    return newInstance(DoubleCheck.lazy(deviceInformationProvider));
  }

  public static AppModifier_Factory create(Provider<DeviceInformation> deviceInformationProvider) {
    return new AppModifier_Factory(deviceInformationProvider);
  }

  public static AppModifier newInstance(Lazy<DeviceInformation> deviceInformation) {
    return new AppModifier(deviceInformation);
  }
}
