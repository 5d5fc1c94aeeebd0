/*
 * Runs a Bluetooth LE scan on the platform scanner and reduces its advertisements to a list of
 * card readers. startScan stores the Callback, empties the map of seen readers and registers the
 * one ScanCallback field. Single and batched results both funnel into onNewResult, which filters
 * each result, records it by address and hands the Callback a fresh list. stopScan unregisters
 * that same ScanCallback object and drops the Callback, so a result delivered afterwards can still
 * land in the map but reaches no one.
 */
package com.fenvevo.merchant.reader.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Bluetooth Smart scanner for card readers. A device is reported when it advertises one of the
 * allowed reader services; with a previous address only that device is reported, whatever it
 * advertises. Every result hands the callback all readers seen so far in this scan, each with its
 * latest signal strength.
 */
@SuppressLint("MissingPermission")
public class SumUpBtSmartScanner implements BtSmartScanner {

    /**
     * Asked before every scan whether Bluetooth is on; a no makes startScan return without
     * scanning.
     */
    private final BluetoothHelper mBluetoothHelper;
    private final List<UUID> mServiceUuids;
    private final String mPreviousAddress;
    /**
     * Keyed by device address, in first-seen order: putting an existing key again replaces the
     * entry (new RSSI, name, service) but keeps its position.
     */
    private final Map<String, ScannedCardReaderDevice> mDevices = new LinkedHashMap<>();
    private BluetoothLeScanner mScanner;
    private Callback mCallback;

    /**
     * Kept as one field because stopScan must pass the same object that startScan registered for
     * the platform to stop delivering to it.
     */
    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onNewResult(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onNewResult(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Only logged; the Callback hears nothing, so to it a failed scan looks like a scan
            // with no results.
            Log.w("Bluetooth Smart scan failed: " + errorCode);
        }
    };

    public SumUpBtSmartScanner(BluetoothHelper bluetoothHelper, List<UUID> serviceUuids, String previousAddress) {
        mBluetoothHelper = bluetoothHelper;
        mServiceUuids = serviceUuids;
        mPreviousAddress = previousAddress;
    }

    @Override
    public void startScan(Callback callback) {
        mCallback = callback;
        mDevices.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothHelper.isBluetoothEnabled() || adapter == null || adapter.getBluetoothLeScanner() == null) {
            // The Callback is still stored, so the caller waits as for a running scan that never
            // reports.
            Log.w("Bluetooth is not available. Handling like scan is started.");
            return;
        }
        mScanner = adapter.getBluetoothLeScanner();
        mScanner.startScan(mScanCallback);
    }

    @Override
    public void stopScan(ScanStopListener scanStopListener) {
        if (mScanner != null) {
            mScanner.stopScan(mScanCallback);
            mScanner = null;
        }
        mCallback = null;
        if (scanStopListener != null) {
            scanStopListener.onScanStopped();
        }
    }

    private void onNewResult(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        UUID serviceUuid = getAdvertisedReaderService(result.getScanRecord());
        // With a previous address the service check is skipped, so that device is stored even when
        // serviceUuid is null.
        if (mPreviousAddress != null) {
            if (!mPreviousAddress.equals(device.getAddress())) {
                return;
            }
        } else if (serviceUuid == null) {
            return;
        }
        mDevices.put(device.getAddress(),
                new ScannedCardReaderDevice(device.getName(), device.getAddress(), serviceUuid, result.getRssi()));
        if (mCallback != null) {
            // A copy, so the caller's list does not change under it as later results arrive.
            mCallback.onScanResult(new ArrayList<>(mDevices.values()));
        }
    }

    /** The first advertised service that is an allowed reader service, or null. */
    private UUID getAdvertisedReaderService(ScanRecord scanRecord) {
        if (scanRecord == null || scanRecord.getServiceUuids() == null) {
            return null;
        }
        for (ParcelUuid uuid : scanRecord.getServiceUuids()) {
            // Checked in advertised order, so when several allowed services are advertised the
            // first one listed wins.
            if (mServiceUuids.contains(uuid.getUuid())) {
                return uuid.getUuid();
            }
        }
        return null;
    }
}
