/*
 * Dagger factory for AnalyticsTrackerStub; get() forwards to newInstance(), which calls the
 * injectable no-argument constructor each time, and create() returns the single factory held by
 * the nested InstanceHolder class.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class AnalyticsTrackerStub_Factory implements Factory<AnalyticsTrackerStub> {
  @Override
  public AnalyticsTrackerStub get() {
    return newInstance();
  }

  public static AnalyticsTrackerStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsTrackerStub newInstance() {
    return new AnalyticsTrackerStub();
  }

  public static final class InstanceHolder {
    private static final AnalyticsTrackerStub_Factory INSTANCE = new AnalyticsTrackerStub_Factory();

    private InstanceHolder() {}
  }
}
