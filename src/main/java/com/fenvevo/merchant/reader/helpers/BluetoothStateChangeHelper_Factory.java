/*
 * Supplies BluetoothStateChangeHelper for injection. create() returns one shared factory held
 * lazily in InstanceHolder, and get() builds a new helper on every call because the constructor
 * takes no arguments.
 */
package com.fenvevo.merchant.reader.helpers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BluetoothStateChangeHelper_Factory implements Factory<BluetoothStateChangeHelper> {
  @Override
  public BluetoothStateChangeHelper get() {
    return newInstance();
  }

  public static BluetoothStateChangeHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BluetoothStateChangeHelper newInstance() {
    return new BluetoothStateChangeHelper();
  }

  public static final class InstanceHolder {
    private static final BluetoothStateChangeHelper_Factory INSTANCE = new BluetoothStateChangeHelper_Factory();

    private InstanceHolder() {
    }
  }
}
