/*
 * Dagger factory in this package for PythiaMonitoringLoggerStub, a type imported from the base
 * analytics monitoring package; get() and newInstance() construct a new logger with no arguments
 * each time, and create() returns the factory held by InstanceHolder.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import com.fenvevo.base.analytics.monitoring.PythiaMonitoringLoggerStub;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class PythiaMonitoringLoggerStub_Factory implements Factory<PythiaMonitoringLoggerStub> {
  @Override
  public PythiaMonitoringLoggerStub get() {
    return newInstance();
  }

  public static PythiaMonitoringLoggerStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PythiaMonitoringLoggerStub newInstance() {
    return new PythiaMonitoringLoggerStub();
  }

  public static final class InstanceHolder {
    private static final PythiaMonitoringLoggerStub_Factory INSTANCE = new PythiaMonitoringLoggerStub_Factory();

    private InstanceHolder() {}
  }
}
