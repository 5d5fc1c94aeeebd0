/*
 * Dagger factory for CrashlyticsHelper: get() and newInstance() each build a new helper, while
 * create() returns one shared factory.
 */
package com.fenvevo.base.analytics.reporting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CrashlyticsHelper_Factory implements Factory<CrashlyticsHelper> {
  @Override
  public CrashlyticsHelper get() {
    return newInstance();
  }

  public static CrashlyticsHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CrashlyticsHelper newInstance() {
    return new CrashlyticsHelper();
  }

  public static final class InstanceHolder {
    /**
     * The JVM creates INSTANCE only when create() first reads it, so the shared factory exists
     * only once requested.
     */
    private static final CrashlyticsHelper_Factory INSTANCE = new CrashlyticsHelper_Factory();

    private InstanceHolder() {}
  }
}
