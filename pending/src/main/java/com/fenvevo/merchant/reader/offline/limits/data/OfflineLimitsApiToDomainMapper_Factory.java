/*
 * Hands out OfflineLimitsApiToDomainMapper objects for Dagger. The mapper has no dependencies, so
 * one shared factory serves every caller.
 */
package com.fenvevo.merchant.reader.offline.limits.data;

import dagger.internal.Factory;

public final class OfflineLimitsApiToDomainMapper_Factory implements Factory<OfflineLimitsApiToDomainMapper> {
  @Override
  public OfflineLimitsApiToDomainMapper get() {
    return newInstance();
  }

  public static OfflineLimitsApiToDomainMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OfflineLimitsApiToDomainMapper newInstance() {
    return new OfflineLimitsApiToDomainMapper();
  }

  /**
   * This holder defers creating the shared factory until create() first reaches it. JVM class
   * initialization runs that creation exactly once.
   */
  public static final class InstanceHolder {
    private static final OfflineLimitsApiToDomainMapper_Factory INSTANCE = new OfflineLimitsApiToDomainMapper_Factory();

    private InstanceHolder() {
    }
  }
}
