/*
 * Scans for Bluetooth LE devices through the adapter's older callback scan API and passes matching
 * advertisements to onNewResult. start registers this object as the callback and stop removes it;
 * both only log when no adapter exists.
 */
package com.fenvevo.merchant.reader.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.util.BluetoothUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
@SuppressWarnings("deprecation")
public class LegacyBtScanner extends BaseBtSmartScanner implements BluetoothAdapter.LeScanCallback {

    public LegacyBtScanner(List<UUID> serviceUuids, String previousAddress) {
        super(serviceUuids, previousAddress);
    }

    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        // The set drops duplicate UUIDs, so the UUID reported by get(0) follows set iteration
        // order, not advertisement order.
        Set<UUID> set = new HashSet<>(BluetoothUtils.parseUUIDs(scanRecord));
        ArrayList<UUID> resultUuids = new ArrayList<>(set);
        if (resultUuids.size() > 0) {
            // A remembered address accepts only that device, whatever it advertises; otherwise
            // every advertised UUID must be in the service list, so one unknown UUID rejects the
            // device.
            if (mPreviousAddress != null) {
                if (mPreviousAddress.equals(bluetoothDevice.getAddress())) {
                    onNewResult(bluetoothDevice, rssi, resultUuids.get(0));
                }
            } else if (mServicesUuids.containsAll(resultUuids)) {
                onNewResult(bluetoothDevice, rssi, resultUuids.get(0));
            }
        }
    }

    @Override
    public void start() {
        if (mBluetoothAdapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. Handling like scan is started.");
            return;
        }

        // stop must pass this same object to end the scan.
        mBluetoothAdapter.startLeScan(this);
    }

    @Override
    public void stop() {
        if (mBluetoothAdapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. Handling like scan is stopped.");
            return;
        }

        mBluetoothAdapter.stopLeScan(this);
    }
}
