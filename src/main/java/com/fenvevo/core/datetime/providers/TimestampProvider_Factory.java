/*
 * Supplies TimestampProvider objects to Dagger through the no-argument constructor. Each get goes
 * through newInstance and yields a fresh object, while create hands back the shared factory.
 */
package com.fenvevo.core.datetime.providers;

import dagger.internal.Factory;

public final class TimestampProvider_Factory implements Factory<TimestampProvider> {
  @Override
  public TimestampProvider get() {
    return newInstance();
  }

  public static TimestampProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimestampProvider newInstance() {
    return new TimestampProvider();
  }

  /**
   * The holder class defers creating the shared factory until create first reads INSTANCE.
   */
  public static final class InstanceHolder {
    private static final TimestampProvider_Factory INSTANCE = new TimestampProvider_Factory();

    private InstanceHolder() {
    }
  }
}
