/*
 * Dagger factory that supplies OtelConfiguratorStub objects: get() and newInstance() build a new
 * one with the no-argument constructor on every call, while create() hands out one shared factory
 * kept in InstanceHolder.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class OtelConfiguratorStub_Factory implements Factory<OtelConfiguratorStub> {
  @Override
  public OtelConfiguratorStub get() {
    return newInstance();
  }

  public static OtelConfiguratorStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OtelConfiguratorStub newInstance() {
    return new OtelConfiguratorStub();
  }

  public static final class InstanceHolder {
    private static final OtelConfiguratorStub_Factory INSTANCE = new OtelConfiguratorStub_Factory();

    private InstanceHolder() {}
  }
}
