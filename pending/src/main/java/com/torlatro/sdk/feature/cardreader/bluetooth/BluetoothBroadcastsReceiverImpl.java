/*
 * Decodes Bluetooth system broadcasts and forwards them to the callbacks given at registration.
 * register stores the callbacks and subscribes this receiver to eight actions; onReceive sends
 * each action to a private handler, which pulls the device and extras out of the intent and calls
 * the matching callback. The callbacks field doubles as the registration flag: register is ignored
 * while it is set, and unregister clears it, so calls must alternate register and unregister.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class BluetoothBroadcastsReceiverImpl extends BroadcastReceiver implements BluetoothBroadcastsReceiver {
    /**
     * Set by register and cleared by unregister; each handler copies it into a local once, so a
     * concurrent unregister cannot null it between the check and the call.
     */
    private BluetoothBroadcastsCallbacks callbacks;

    /**
     * Only the end of discovery reaches the callbacks; a start (scanning true) is dropped, so
     * listeners are never told that a scan began.
     */
    private final void onScanStateChanged(boolean scanning) {
        BluetoothBroadcastsCallbacks callbacks = this.callbacks;
        if (scanning) {
            return;
        }
        if (callbacks != null) {
            callbacks.onScanFinished();
        }
    }

    private final void onDeviceFound(Intent intent) {
        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        if (device == null) {
            return;
        }
        String name = intent.getStringExtra("android.bluetooth.device.extra.NAME");
        // A missing RSSI extra yields null instead of the default of 0, so callers can tell a
        // missing reading from a real one.
        Short rssi = intent.hasExtra("android.bluetooth.device.extra.RSSI") ? Short.valueOf(intent.getShortExtra("android.bluetooth.device.extra.RSSI", (short) 0)) : null;
        // Only classic (1) and dual-mode (3) devices are reported
        int type = device.getType();
        // Low-energy-only (2) and unknown (0) device types return here, before the callbacks are
        // consulted.
        if (type != 1) {
            if (type != 3) {
                return;
            }
        }
        BluetoothBroadcastsCallbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.onDeviceFound(device, name, rssi);
        }
    }

    /**
     * Only the device address is passed on; the UUIDs carried by the intent are not forwarded.
     */
    private final void onUUIDs(Intent intent) {
        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        if (device == null) {
            return;
        }
        BluetoothBroadcastsCallbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.onServicesDiscovered(device.getAddress());
        }
    }

    /**
     * Connected links are reported as state 1 here, and disconnected ones as state 2 in
     * onDeviceDisconnected.
     */
    private final void onDeviceConnected(Intent intent) {
        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        if (device == null) {
            return;
        }
        BluetoothBroadcastsCallbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.onLinkStateChanged(device.getAddress(), 1);
        }
    }

    private final void onDeviceDisconnected(Intent intent) {
        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        if (device == null) {
            return;
        }
        BluetoothBroadcastsCallbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.onLinkStateChanged(device.getAddress(), 2);
        }
    }

    private final void onBondStatusChanged(Intent intent) {
        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        if (device == null) {
            return;
        }
        // Integer.MIN_VALUE marks a missing bond-state extra and is passed to the callback
        // unchanged.
        int state = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
        BluetoothBroadcastsCallbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.onBondStateChanged(device.getAddress(), state);
        }
    }

    private final void onAdapterStateChanged(Intent intent) {
        // A missing state extra defaults to 12 (on), which lands in a no-op branch and fires
        // nothing.
        int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 12);
        // Only transitions notify: 11 and 14 report turning on, and 13 and 16 report turning off;
        // the settled states 10 and 12 and all other values are ignored.
        switch (state) {
            case 11: {
                BluetoothBroadcastsCallbacks callbacks = this.callbacks;
                if (callbacks == null) break;
                callbacks.onBluetoothTurningOn();
                break;
            }
            case 12: {
                break;
            }
            case 13: {
                BluetoothBroadcastsCallbacks callbacks = this.callbacks;
                if (callbacks == null) break;
                callbacks.onBluetoothTurningOff();
                break;
            }
            case 10: {
                break;
            }
            case 14: {
                BluetoothBroadcastsCallbacks callbacks = this.callbacks;
                if (callbacks == null) break;
                callbacks.onBluetoothTurningOn();
                break;
            }
            case 16: {
                BluetoothBroadcastsCallbacks callbacks = this.callbacks;
                if (callbacks == null) break;
                callbacks.onBluetoothTurningOff();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an intent without an action is ignored; any action outside the filter
        // falls through the switch.
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        switch (action) {
            case "android.bluetooth.adapter.action.DISCOVERY_FINISHED": {
                this.onScanStateChanged(false);
                return;
            }
            case "android.bluetooth.adapter.action.DISCOVERY_STARTED": {
                this.onScanStateChanged(true);
                return;
            }
            case "android.bluetooth.device.action.FOUND": {
                this.onDeviceFound(intent);
                return;
            }
            case "android.bluetooth.device.action.ACL_CONNECTED": {
                this.onDeviceConnected(intent);
                return;
            }
            case "android.bluetooth.device.action.ACL_DISCONNECTED": {
                this.onDeviceDisconnected(intent);
                return;
            }
            case "android.bluetooth.device.action.BOND_STATE_CHANGED": {
                this.onBondStatusChanged(intent);
                return;
            }
            case "android.bluetooth.device.action.UUID": {
                this.onUUIDs(intent);
                return;
            }
            case "android.bluetooth.adapter.action.STATE_CHANGED": {
                this.onAdapterStateChanged(intent);
                return;
            }
        }
    }

    @Override
    public void register(Context context, BluetoothBroadcastsCallbacks callbacks) {
        // A second register while callbacks are set returns here, so it neither replaces the
        // callbacks nor registers the receiver twice.
        if (this.callbacks != null) {
            return;
        }
        // The callbacks are stored before registerReceiver, so a broadcast that arrives right
        // after registration already finds them.
        this.callbacks = callbacks;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        filter.addAction("android.bluetooth.device.action.UUID");
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        filter.addAction("android.bluetooth.device.action.FOUND");
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // Registered without a handler, so onReceive runs on the main thread of the given
        // context's process.
        context.registerReceiver(this, filter);
    }

    @Override
    public void unregister(Context context) {
        // Returns without touching the context when not registered, so repeated unregister calls
        // have no effect.
        if (this.callbacks == null) {
            return;
        }
        try {
            context.unregisterReceiver(this);
        }
        catch (IllegalStateException ignored) {
            // receiver was not registered
        }
        // Cleared after the unregister attempt, including when it threw IllegalStateException, so
        // a later register starts over.
        this.callbacks = null;
    }
}
