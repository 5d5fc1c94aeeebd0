/*
 * Runs Bluetooth Smart scans for card readers and posts the devices it finds on the reader
 * module's event bus. startScan first unbonds bonded Pin+ readers and collects the allowed service
 * UUIDs. It then hands those UUIDs and an optional previous address to a new SumUpBtSmartScanner,
 * with this object registered as the callback. onScanResult gathers the results into a fresh list,
 * sorts it and posts a CardReaderBTScanResultEvent. A running flag links these methods: it is set
 * when a scan starts and cleared when results arrive or when the scanner confirms a stop.
 */
package com.fenvevo.merchant.reader.controllers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import androidx.annotation.Nullable;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.bluetooth.BtSmartScanner;
import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.bluetooth.SumUpBtSmartScanner;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.events.CardReaderBTScanResultEvent;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.tracking.ReaderMonitoringTracking;
import com.fenvevo.reader.core.pinplus.transport.BtSmartPinPlusTransport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class CardReaderBTSmartDiscoveryController implements BtSmartScanner.Callback {
    /**
     * Replaced by a new list at every scan start, so a list already posted in an earlier result
     * event is not extended by later scans. It stays null until the first startScan.
     */
    private ArrayList<ScannedCardReaderDevice> mMeasuredDevices;
    private BtSmartScanner mBtSmartScanner;
    private final BluetoothHelper mBluetoothHelper;
    private String mPreviousAddress;
    /**
     * Written by startScan, onScanResult and the stop callback. It keeps two scanner instances
     * from running at the same time.
     */
    private boolean mIsScanRunning;
    private final ReaderCoreManager mReaderCoreManager;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final Analytics mAnalyticsTracker;
    private final AffiliateModel mAffiliateModel;
    private final CardReaderHelper mCardReaderHelper;

    @Inject
    public CardReaderBTSmartDiscoveryController(
            BluetoothHelper bluetoothHelper,
            ReaderCoreManager readerCoreManager,
            ReaderPreferencesManager readerPreferencesManager,
            Analytics analyticsTracker,
            AffiliateModel affiliateModel,
            CardReaderHelper cardReaderHelper
    ) {
        mBluetoothHelper = bluetoothHelper;
        mReaderCoreManager = readerCoreManager;
        mReaderPreferencesManager = readerPreferencesManager;
        mAnalyticsTracker = analyticsTracker;
        mAffiliateModel = affiliateModel;
        mCardReaderHelper = cardReaderHelper;
    }

    private synchronized void addDeviceToList(ScannedCardReaderDevice scannedDevice) {
        mMeasuredDevices.add(scannedDevice);
    }

    private void sendResults() {
        Collections.sort(mMeasuredDevices);
        ReaderModuleCoreState.getBus().post(new CardReaderBTScanResultEvent(mMeasuredDevices));
    }

    /**
     * Clears the running flag only after the scanner confirms the stop, then notifies the optional
     * listener. Until then mIsScanRunning stays true.
     */
    private void stopScan(final ScanAbortListener listener) {
        mBtSmartScanner.stopScan(new BtSmartScanner.ScanStopListener() {
            @Override
            public void onScanStopped() {
                mIsScanRunning = false;
                if (listener != null) {
                    listener.onScanAborted();
                }
            }
        });
    }

    /**
     * Removes the bond of every bonded Pin+ reader.
     */
    @SuppressLint("MissingPermission")
    private void unbondPinPlusReaders() {
        for (BluetoothDevice device : mBluetoothHelper.getBondedDevices()) {
            if (device.getName() != null && device.getName().startsWith("Pin+")) {
                device.getName();
                mBluetoothHelper.removeBond(device);
            }
        }
    }

    /**
     * When no scan is running, the listener is called at once, so callers are notified whether or
     * not a scan was active.
     */
    public void abortScan(@Nullable final ScanAbortListener listener) {
        if (mIsScanRunning) {
            stopScan(listener);
        } else {
            if (listener != null) {
                listener.onScanAborted();
            }
        }
    }

    @Override
    public void onScanResult(List<ScannedCardReaderDevice> scannedDevices) {
        // Results end the scan, so the flag is cleared before the list is filled and posted.
        mIsScanRunning = false;
        for (ScannedCardReaderDevice scannedDevice : scannedDevices) {
            addDeviceToList(scannedDevice);
        }
        sendResults();
    }

    public void startScan() {
        startScan(null);
    }

    public void startScan(@Nullable final String previousAddress) {
        Log.dAndCrashTracker("startScan() with previous address " + previousAddress);
        // A second start does not run alongside the first. The event is tracked, the running scan
        // is stopped, and startScan is re-entered with the same address from the stop callback, by
        // which point the flag is false.
        if (mIsScanRunning) {
            Log.e("Scan is already running, aborting previous scan!");
            ReaderMonitoringTracking.trackBtScanAlreadyRunning(mAnalyticsTracker, mCardReaderHelper.getReaderModelName(mReaderPreferencesManager));
            stopScan(new ScanAbortListener() {
                @Override
                public void onScanAborted() {
                    startScan(previousAddress);
                }
            });
            return;
        }


        mIsScanRunning = true;
        mPreviousAddress = previousAddress;

        // The allowed UUIDs are those from ReaderCoreManager followed by the Pin+ service UUIDs;
        // duplicates are not removed.
        ArrayList<UUID> allowedUuids = new ArrayList<>();
        allowedUuids.addAll(mReaderCoreManager.getAllowedUUIDs());
        allowedUuids.addAll(BtSmartPinPlusTransport.PINPLUS_SERVICE_UUIDS);

        // Runs before the scanner is created, so bonded Pin+ readers lose their bond at every scan
        // start.
        unbondPinPlusReaders();

        mMeasuredDevices = new ArrayList<>();

        // A new scanner is built for each scan with the address saved above, and stopScan later
        // acts on this instance.
        mBtSmartScanner = new SumUpBtSmartScanner(
                mBluetoothHelper,
                allowedUuids,
                mPreviousAddress
        );
        mBtSmartScanner.startScan(this);

    }

    public interface ScanAbortListener {
        void onScanAborted();
    }
}
