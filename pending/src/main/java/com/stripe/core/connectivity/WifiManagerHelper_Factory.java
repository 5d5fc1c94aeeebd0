/*
 * Provider for WifiManagerHelper. create() returns one shared factory, built by the JVM when
 * InstanceHolder first loads, while get() constructs a new helper on every call.
 */
package com.stripe.core.connectivity;

import javax.inject.Provider;

/**
 * Factory class for WifiManagerHelper
 */
public final class WifiManagerHelper_Factory implements Provider<WifiManagerHelper> {
  @Override
  public WifiManagerHelper get() {
    return newInstance();
  }

  public static WifiManagerHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WifiManagerHelper newInstance() {
    return new WifiManagerHelper();
  }

  private static final class InstanceHolder {
    private static final WifiManagerHelper_Factory INSTANCE = new WifiManagerHelper_Factory();
  }
}
