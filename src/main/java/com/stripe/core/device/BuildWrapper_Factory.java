/*
 * Supplies BuildWrapper instances, building a new one on each get call.
 */
package com.stripe.core.device;

import javax.inject.Provider;

public final class BuildWrapper_Factory implements Provider<BuildWrapper> {
  @Override
  public BuildWrapper get() {
    return newInstance();
  }

  /**
   * Returns the one shared factory, which the holder class creates lazily the first time it is
   * used.
   */
  public static BuildWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuildWrapper newInstance() {
    return new BuildWrapper();
  }

  private static final class InstanceHolder {
    private static final BuildWrapper_Factory INSTANCE = new BuildWrapper_Factory();
  }
}
