/*
 * Runs Bluetooth discovery and reports its results to a listener through a broadcast receiver
 * registered at runtime. scanAvailableBtDevices turns the adapter on, drops the current terminal
 * link and stops any running discovery. It then registers a fresh receiver and starts discovery.
 * The receiver forwards found or renamed devices, the start and the finish, then unregisters
 * itself. The listener and receiver are static, so all instances share them and each new scan
 * replaces the previous listener.
 */
package com.adyen.library.real;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.adyen.library.BtScanListener;
import com.adyen.library.util.BTUtil;

import java.util.Locale;

public class BtScanner {

    private Context context;

    private static BtScanListener listener;
    private static final String tag = "adyen-lib-" + BtScanner.class.getSimpleName();

    //Create a BroadcastReceiver for ACTION_FOUND.
    private static BroadcastReceiver mReceiver = null;

    public BtScanner(Context context) {
        this.context = context;
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, for example one that already unregistered itself after discovery finished; that
     * case is ignored.
     */
    private void unRegisterReceiver(){
        try {
            if (mReceiver != null) {
                context.unregisterReceiver(mReceiver);
            }
        } catch (IllegalArgumentException e) {
            // we do not care
        }
    }

    private void registerReceiver() {
        unRegisterReceiver();
        // Create a BroadcastReceiver for ACTION_FOUND
        mReceiver = new BroadcastReceiver() {
            // Completion is reported only if this receiver saw the start; a finish that arrives
            // without a prior start is ignored.
            private boolean started = false;

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action) || BluetoothDevice.ACTION_NAME_CHANGED.equals(action)) {
                    // Discovery has found a device. Get the BluetoothDevice
                    // object and its info from the Intent.
                    BluetoothDevice btDevice =  (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    // A device whose name contains either of two fixed substrings, ignoring case,
                    // gets an SDP UUID fetch. Every device, matched or not and even a null one, is
                    // still passed to the listener.
                    if (btDevice != null && btDevice.getName() != null && (btDevice.getName().toLowerCase(Locale.getDefault()).contains("adyen") ||
                                                                           btDevice.getName().toLowerCase(Locale.getDefault()).contains("payleven"))) {
                        BTUtil.fetchUuidsWithSdp(btDevice);
                    }
                    listener.onDeviceFound(btDevice);

                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    started = true;
                    listener.onDiscoveryStart(0, "Scanning Started");

                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action) && started) {
                    listener.onDiscoveryComplete(0, "Scanning Complete");
                    unRegisterReceiver();
                }
            }
        };

        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(mReceiver, filter);
    }

    public synchronized void scanAvailableBtDevices(final BtScanListener scanListener) {
        BtConnection.enable();
        listener = scanListener;

        BtConnection.disconnectDevice();

        stopScanBtDevices();
        registerReceiver();

       // A false return is reported through onDiscoveryStart with code 1; a real start arrives
       // later from the receiver as code 0.
       if (!BtConnection.getDefaultAdapter().startDiscovery())
             listener.onDiscoveryStart(1, "could not start scanning, is bluetooth enabled?");
    }

    public synchronized void stopScanBtDevices() {
        if (BtConnection.isDiscovering())
            BtConnection.cancelDiscovery();

    }

}
