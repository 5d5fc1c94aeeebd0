/*
 * Dagger factory for ReaderEventBusWrapper, which needs no dependencies.
 */
package com.fenvevo.merchant.reader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReaderEventBusWrapper_Factory implements Factory<ReaderEventBusWrapper> {
  @Override
  public ReaderEventBusWrapper get() {
    return newInstance();
  }

  public static ReaderEventBusWrapper_Factory create() {
    // Every create call returns the one factory held by InstanceHolder, built when that holder
    // class first loads, while get still makes a new wrapper each time.
    return InstanceHolder.INSTANCE;
  }

  public static ReaderEventBusWrapper newInstance() {
    return new ReaderEventBusWrapper();
  }

  public static final class InstanceHolder {
    private static final ReaderEventBusWrapper_Factory INSTANCE = new ReaderEventBusWrapper_Factory();

    private InstanceHolder() {
    }
  }
}
