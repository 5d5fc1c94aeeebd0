/*
 * Dagger factory that builds CrashTrackerStub objects; every get() or newInstance() call returns a
 * fresh instance, and create() returns the one factory object that InstanceHolder creates when
 * that holder class is first used.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class CrashTrackerStub_Factory implements Factory<CrashTrackerStub> {
  @Override
  public CrashTrackerStub get() {
    return newInstance();
  }

  public static CrashTrackerStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CrashTrackerStub newInstance() {
    return new CrashTrackerStub();
  }

  public static final class InstanceHolder {
    private static final CrashTrackerStub_Factory INSTANCE = new CrashTrackerStub_Factory();

    private InstanceHolder() {}
  }
}
