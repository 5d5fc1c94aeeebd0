/*
 * Dagger factory for ObservabilityWrapperStub: get() delegates to the static newInstance(), which
 * constructs a new object with no arguments, and create() returns the one factory stored in
 * InstanceHolder, initialised when that nested class is first accessed.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class ObservabilityWrapperStub_Factory implements Factory<ObservabilityWrapperStub> {
  @Override
  public ObservabilityWrapperStub get() {
    return newInstance();
  }

  public static ObservabilityWrapperStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ObservabilityWrapperStub newInstance() {
    return new ObservabilityWrapperStub();
  }

  public static final class InstanceHolder {
    private static final ObservabilityWrapperStub_Factory INSTANCE = new ObservabilityWrapperStub_Factory();

    private InstanceHolder() {}
  }
}
