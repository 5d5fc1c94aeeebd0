/*
 * Dagger factory that creates RemoteConfigurationStub with its no-argument constructor on every
 * get() call; create() returns the single factory instance kept in InstanceHolder instead of
 * allocating a new factory.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class RemoteConfigurationStub_Factory implements Factory<RemoteConfigurationStub> {
  @Override
  public RemoteConfigurationStub get() {
    return newInstance();
  }

  public static RemoteConfigurationStub_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteConfigurationStub newInstance() {
    return new RemoteConfigurationStub();
  }

  public static final class InstanceHolder {
    private static final RemoteConfigurationStub_Factory INSTANCE = new RemoteConfigurationStub_Factory();

    private InstanceHolder() {}
  }
}
