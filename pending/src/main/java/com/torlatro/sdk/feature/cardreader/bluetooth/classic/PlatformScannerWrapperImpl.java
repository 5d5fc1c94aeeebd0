/*
 * Starts and stops classic Bluetooth discovery on the default adapter. If the device has no
 * adapter, start returns false and stop does nothing.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic;

import android.bluetooth.BluetoothAdapter;

/**
 * Platform native scanner implementation.
 */
public final class PlatformScannerWrapperImpl implements PlatformScannerWrapper {

  @Override
  public boolean start() {
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    return btAdapter != null ? btAdapter.startDiscovery() : false;
  }
  
  @Override
  public void stop() {
    final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    if (btAdapter != null) {
      btAdapter.cancelDiscovery();
    }
  }
}
