/*
 * Listener that the Bluetooth broadcast receiver calls with decoded events: found devices with an
 * optional signal strength, discovered services, scan end, link and bond changes, and adapter
 * power transitions.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface BluetoothBroadcastsCallbacks {
    public void onDeviceFound(BluetoothDevice device, String name, Short rssi);

    public void onServicesDiscovered(String address);

    public void onScanFinished();

    public void onLinkStateChanged(String address, int state);

    public void onBondStateChanged(String address, int state);

    public void onBluetoothTurningOn();

    public void onBluetoothTurningOff();
}
