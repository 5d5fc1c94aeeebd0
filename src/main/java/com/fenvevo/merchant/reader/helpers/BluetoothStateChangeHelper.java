/*
 * Moves the Bluetooth radio into a wanted state and reports back once the system broadcasts that
 * the adapter is on. Each call sends an enable or disable request through BluetoothHelper, then
 * registers a receiver for adapter state changes on the context held by ReaderModuleCoreState.
 * When STATE_ON arrives, that receiver unregisters itself and runs the callback. toggleBluetooth
 * turns an enabled radio off and then back on, while turnBluetoothOn only switches it on.
 */
package com.fenvevo.merchant.reader.helpers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.fenvevo.merchant.reader.ReaderModuleCoreState;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BluetoothStateChangeHelper {

    @Inject
    public BluetoothStateChangeHelper() {
    }

    public void toggleBluetooth(@NonNull final BluetoothHelper bluetoothHelper, final Callback callback) {

        // new Handler() binds to the calling thread's Looper, so toggleBluetooth must be called
        // from a thread that has one. The handler is used only to delay the re-enable.
        final Handler handler = new Handler();
        // if bluetooth is enabled already, toggle bluetooth by turning it off, when STATE_OFF is broadcast,
        // then turn bluetooth on again.
        if (bluetoothHelper.isBluetoothEnabled()) {
            bluetoothHelper.disableBluetooth();
        } else {
            // When the radio starts off, this single enable is the whole toggle: the receiver
            // below sees STATE_ON and finishes without any off step.
            bluetoothHelper.enableBluetooth();
        }

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR);
                    switch (state) {
                        case BluetoothAdapter.STATE_ON:
                            try {
                                // unregisterReceiver throws IllegalArgumentException for a
                                // receiver that is not registered on that context. That case is
                                // ignored so the callback still runs.
                                ReaderModuleCoreState.Instance().getContext().unregisterReceiver(this);
                            } catch (IllegalArgumentException ignored) {

                            }
                            callback.onComplete();

                            break;
                        case BluetoothAdapter.STATE_OFF:
                            // STATE_OFF is the middle of a toggle. The radio is switched back on
                            // after a 1000 ms delay, and the STATE_ON that follows ends the
                            // sequence. Intermediate states such as turning on or turning off fall
                            // through the switch and are ignored.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bluetoothHelper.enableBluetooth();
                                }
                            }, 1000);

                            break;
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver is registered and unregistered on the same ReaderModuleCoreState context,
        // which unregisterReceiver requires.
        ReaderModuleCoreState.Instance().getContext().registerReceiver(receiver, filter);
    }

    public void turnBluetoothOn(@NonNull final BluetoothHelper bluetoothHelper, final Callback callback) {
        if (bluetoothHelper.isBluetoothEnabled()) {
            // When the radio is already on, the callback runs at once on the calling thread and no
            // receiver is registered.
            callback.onComplete();
            return;
        } else {
            bluetoothHelper.enableBluetooth();
        }

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR);
                    switch (state) {
                        // Only STATE_ON ends the wait; every other state, STATE_OFF included,
                        // leaves the receiver registered.
                        case BluetoothAdapter.STATE_ON:
                            try {
                                ReaderModuleCoreState.Instance().getContext().unregisterReceiver(this);
                            } catch (IllegalArgumentException ignored) {

                            }

                            callback.onComplete();

                            break;
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        ReaderModuleCoreState.Instance().getContext().registerReceiver(receiver, filter);
    }

    /**
     * Called only when the on state is reached; no other outcome is reported.
     */
    public interface Callback {
        void onComplete();
    }
}
