/*
 * Supplies TmsIngester instances; the factory itself is one shared object, but each get builds a
 * new ingester.
 */
package com.stripe.readerupdate;

import javax.inject.Provider;

public final class TmsIngester_Factory implements Provider<TmsIngester> {
  @Override
  public TmsIngester get() {
    return newInstance();
  }

  public static TmsIngester_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TmsIngester newInstance() {
    return new TmsIngester();
  }

  /**
   * The holder class is initialised on first access from create, creating INSTANCE exactly once.
   */
  private static final class InstanceHolder {
    private static final TmsIngester_Factory INSTANCE = new TmsIngester_Factory();
  }
}
