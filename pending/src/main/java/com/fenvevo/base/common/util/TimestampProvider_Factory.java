/*
 * Supplies TimestampProvider objects to Dagger: get delegates to newInstance, which builds a new
 * object on each call because no scope is declared, while create always returns the one shared
 * factory held by InstanceHolder.
 */
package com.fenvevo.base.common.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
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

  public static final class InstanceHolder {
    /**
     * Built the first time create touches InstanceHolder, so JVM class initialization makes this
     * lazy singleton without any locking.
     */
    private static final TimestampProvider_Factory INSTANCE = new TimestampProvider_Factory();

    private InstanceHolder() {
    }
  }
}
