/*
 * Dagger factory for MixpanelAnalyticsProvider, which takes no dependencies: create() hands out
 * one shared factory, and get() builds a new provider on each call.
 */
package com.fenvevo.base.analytics.tracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MixpanelAnalyticsProvider_Factory implements Factory<MixpanelAnalyticsProvider> {
  @Override
  public MixpanelAnalyticsProvider get() {
    return newInstance();
  }

  public static MixpanelAnalyticsProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MixpanelAnalyticsProvider newInstance() {
    return new MixpanelAnalyticsProvider();
  }

  // The JVM builds INSTANCE when create() first reads it, so the shared factory appears only on
  // demand.
  public static final class InstanceHolder {
    private static final MixpanelAnalyticsProvider_Factory INSTANCE = new MixpanelAnalyticsProvider_Factory();

    private InstanceHolder() {}
  }
}
