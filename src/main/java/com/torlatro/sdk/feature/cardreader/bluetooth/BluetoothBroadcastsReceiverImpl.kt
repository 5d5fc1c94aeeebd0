/*
 * Listens for system Bluetooth broadcasts and turns them into BluetoothBroadcastsCallbacks calls.
 * register stores the callbacks and registers the receiver for eight actions. onReceive sends each
 * action to a private handler, which reads the device from the intent extras and passes on its
 * address or details. The callbacks field also serves as the registration flag, because non-null
 * means registered. A second register or unregister in a row therefore does nothing, so the two
 * calls must be paired. An intent without a device extra is dropped silently.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.annotation.VisibleForTesting

@VisibleForTesting
internal class BluetoothBroadcastsReceiverImpl : BroadcastReceiver(), BluetoothBroadcastsReceiver {
    /**
     * Non-null only between register and unregister. Every handler reads it with ?., so a
     * broadcast that arrives after unregister does nothing.
     */
    private var callbacks: BluetoothBroadcastsCallbacks? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action returns at once. Actions not listed here fall through the when
        // with no effect.
        when (intent?.action ?: return) {
            BluetoothDevice.ACTION_FOUND -> onDeviceFound(intent)
            BluetoothAdapter.ACTION_DISCOVERY_STARTED -> onScanStateChanged(true)
            BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> onScanStateChanged(false)
            BluetoothDevice.ACTION_UUID -> onUUIDs(intent)
            BluetoothDevice.ACTION_ACL_CONNECTED -> onDeviceConnected(intent)
            BluetoothDevice.ACTION_ACL_DISCONNECTED -> onDeviceDisconnected(intent)
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> onBondStatusChanged(intent)
            BluetoothAdapter.ACTION_STATE_CHANGED -> onAdapterStateChanged(intent)
        }
    }


    override fun register(context: Context, callbacks: BluetoothBroadcastsCallbacks) {
        // A second register is ignored. The first callbacks are kept and registerReceiver is not
        // called twice.
        if (this.callbacks != null) return

        this.callbacks = callbacks

        val intentFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            addAction(BluetoothDevice.ACTION_UUID)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        context.registerReceiver(this, intentFilter)
    }

    override fun unregister(context: Context) {
        // Skips unregistering when register has not run, because then the receiver was never
        // registered.
        if (null == callbacks) return

        // An IllegalStateException from unregisterReceiver is swallowed so that callbacks is still
        // cleared below.
        try {
            context.unregisterReceiver(this)
        } catch (ise: IllegalStateException) {
            // ignored
        }

        callbacks = null
    }

    private fun onDeviceFound(intent: Intent) {
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
        val deviceName = intent.getStringExtra(BluetoothDevice.EXTRA_NAME)
        // RSSI becomes null when the extra is absent, so the default 0 is never passed on as a
        // real reading.
        val rssi = if (intent.hasExtra(BluetoothDevice.EXTRA_RSSI)) {
            intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, 0)
        } else {
            null
        }
        // Reports only classic and dual-mode devices. LE-only and unknown types are filtered out.
        if (device.type == BluetoothDevice.DEVICE_TYPE_CLASSIC || device.type == BluetoothDevice.DEVICE_TYPE_DUAL) {
           callbacks?.onDeviceFound(device, deviceName, rssi)
        }
    }

    private fun onScanStateChanged(isScanning: Boolean) {
        // The start of discovery is ignored, and only its finish is reported.
        if (isScanning) return

        callbacks?.onScanFinished()
    }

    private fun onUUIDs(intent: Intent) {
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return

        callbacks?.onServicesDiscovered(device.address)
    }

    private fun onDeviceConnected(intent: Intent) {
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return

        // Connect events pass link state 1, and disconnect events pass 2.
        callbacks?.onLinkStateChanged(device.address, 1)
    }

    private fun onDeviceDisconnected(intent: Intent) {
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return

        callbacks?.onLinkStateChanged(device.address, 2)
    }

    private fun onBondStatusChanged(intent: Intent) {
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                ?: return
        // A missing bond state extra is passed on as Integer.MIN_VALUE, so the callbacks must
        // handle that value.
        val bondStatus = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE)

        callbacks?.onBondStateChanged(device.address, bondStatus)
    }

    private fun onAdapterStateChanged(intent: Intent) {
        // A missing state defaults to STATE_ON. That value matches no branch, so nothing is
        // reported.
        val bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON)

        // 14 and 16 are the hidden BLE_TURNING_ON / BLE_TURNING_OFF adapter states
        when (bluetoothState) {
            // Only the transitional states call back. The settled on and off states produce no
            // callback.
            BluetoothAdapter.STATE_TURNING_ON -> callbacks?.onBluetoothTurningOn()
            14 -> callbacks?.onBluetoothTurningOn()
            16 -> callbacks?.onBluetoothTurningOff()
            BluetoothAdapter.STATE_TURNING_OFF -> callbacks?.onBluetoothTurningOff()

        }
    }
}
