/*
 * Builds OtelResourceConfig from four modifier objects: app, device, app metric and device metric.
 * get resolves them in that order and passes them to newInstance, which forwards them to the
 * constructor in the same order. create only wraps the providers, so no modifier is built until
 * get is called. The Singleton scope is recorded only as metadata; this class itself creates a new
 * OtelResourceConfig on every get.
 */
package com.fenvevo.base.analytics.observability.exporters.otel;

import com.fenvevo.base.analytics.observability.modifiers.AppMetricModifier;
import com.fenvevo.base.analytics.observability.modifiers.AppModifier;
import com.fenvevo.base.analytics.observability.modifiers.DeviceMetricModifier;
import com.fenvevo.base.analytics.observability.modifiers.DeviceModifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OtelResourceConfig_Factory implements Factory<OtelResourceConfig> {
  /**
   * Held as a provider, like the other three modifiers, so it is resolved only inside get.
   */
  private final Provider<AppModifier> appModifierProvider;

  private final Provider<DeviceModifier> deviceModifierProvider;

  private final Provider<AppMetricModifier> appMetricModifierProvider;

  private final Provider<DeviceMetricModifier> deviceMetricModifierProvider;

  public OtelResourceConfig_Factory(Provider<AppModifier> appModifierProvider,
      Provider<DeviceModifier> deviceModifierProvider,
      Provider<AppMetricModifier> appMetricModifierProvider,
      Provider<DeviceMetricModifier> deviceMetricModifierProvider) {
    this.appModifierProvider = appModifierProvider;
    this.deviceModifierProvider = deviceModifierProvider;
    this.appMetricModifierProvider = appMetricModifierProvider;
    this.deviceMetricModifierProvider = deviceMetricModifierProvider;
  }

  @Override
  public OtelResourceConfig get() {
    // The app modifier is resolved first and the device metric modifier last; if one provider
    // throws, the later ones are not called.
    return newInstance(appModifierProvider.get(), deviceModifierProvider.get(), appMetricModifierProvider.get(), deviceMetricModifierProvider.get());
  }

  public static OtelResourceConfig_Factory create(Provider<AppModifier> appModifierProvider,
      Provider<DeviceModifier> deviceModifierProvider,
      Provider<AppMetricModifier> appMetricModifierProvider,
      Provider<DeviceMetricModifier> deviceMetricModifierProvider) {
    return new OtelResourceConfig_Factory(appModifierProvider, deviceModifierProvider, appMetricModifierProvider, deviceMetricModifierProvider);
  }

  public static OtelResourceConfig newInstance(AppModifier appModifier,
      DeviceModifier deviceModifier, AppMetricModifier appMetricModifier,
      DeviceMetricModifier deviceMetricModifier) {
    return new OtelResourceConfig(appModifier, deviceModifier, appMetricModifier, deviceMetricModifier);
  }
}
