/*
 * Returns the BluetoothAdapter that BbposModule.provideBluetoothAdapter gives, and needs nothing
 * but the module.
 */
package com.stripe.core.bbpos.dagger;

import android.bluetooth.BluetoothAdapter;

import javax.inject.Provider;

public final class BbposModule_ProvideBluetoothAdapterFactory implements Provider<BluetoothAdapter> {
  private final BbposModule module;

  public BbposModule_ProvideBluetoothAdapterFactory(BbposModule module) {
    this.module = module;
  }

  @Override
  public BluetoothAdapter get() {
    return provideBluetoothAdapter(module);
  }

  public static BbposModule_ProvideBluetoothAdapterFactory create(BbposModule module) {
    return new BbposModule_ProvideBluetoothAdapterFactory(module);
  }

  public static BluetoothAdapter provideBluetoothAdapter(BbposModule instance) {
    // Unlike most factories in this package, the result is not null-checked, so a null from the
    // module reaches the caller as is.
    return instance.provideBluetoothAdapter();
  }
}
