/*
 * Builds DeviceMetricModifier objects, giving each a deferred DeviceInformation and a Context
 * fetched at build time. The container calls create() once with its providers and then get() for
 * each modifier it needs, while newInstance() takes values that are already resolved.
 */
package com.fenvevo.base.analytics.observability.modifiers;

import android.content.Context;

import com.fenvevo.base.common.config.model.DeviceInformation;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeviceMetricModifier_Factory implements Factory<DeviceMetricModifier> {
  private final Provider<DeviceInformation> deviceInformationProvider;

  private final Provider<Context> contextProvider;

  public DeviceMetricModifier_Factory(Provider<DeviceInformation> deviceInformationProvider,
      Provider<Context> contextProvider) {
    this.deviceInformationProvider = deviceInformationProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceMetricModifier get() {
    // A new Lazy wraps the provider on every call, so each modifier has its own handle:
    // DeviceInformation is fetched only when that modifier first reads it, and then at most once.
    // The Context, by contrast, is fetched here.
    return newInstance(DoubleCheck.lazy(deviceInformationProvider), contextProvider.get());
  }

  public static DeviceMetricModifier_Factory create(
      Provider<DeviceInformation> deviceInformationProvider, Provider<Context> contextProvider) {
    return new DeviceMetricModifier_Factory(deviceInformationProvider, contextProvider);
  }

  public static DeviceMetricModifier newInstance(Lazy<DeviceInformation> deviceInformation,
      Context context) {
    return new DeviceMetricModifier(deviceInformation, context);
  }
}
