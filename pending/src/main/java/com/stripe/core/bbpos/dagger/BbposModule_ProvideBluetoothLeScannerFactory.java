/*
 * Obtains a BluetoothLeScanner from a BluetoothAdapter through
 * BbposModule.provideBluetoothLeScanner. get() resolves the adapter provider and passes the
 * adapter to the static provide method.
 */
package com.stripe.core.bbpos.dagger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;

import javax.inject.Provider;

public final class BbposModule_ProvideBluetoothLeScannerFactory implements Provider<BluetoothLeScanner> {
  private final BbposModule module;

  private final Provider<BluetoothAdapter> adapterProvider;

  public BbposModule_ProvideBluetoothLeScannerFactory(BbposModule module,
      Provider<BluetoothAdapter> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public BluetoothLeScanner get() {
    // The adapter is fetched from its provider on each call.
    return provideBluetoothLeScanner(module, adapterProvider.get());
  }

  public static BbposModule_ProvideBluetoothLeScannerFactory create(BbposModule module,
      Provider<BluetoothAdapter> adapterProvider) {
    return new BbposModule_ProvideBluetoothLeScannerFactory(module, adapterProvider);
  }

  public static BluetoothLeScanner provideBluetoothLeScanner(BbposModule instance,
      BluetoothAdapter adapter) {
    // No null check is applied, so a null scanner from the module is returned unchanged.
    return instance.provideBluetoothLeScanner(adapter);
  }
}
