/*
 * Turns Android Bluetooth GATT connection states, bond states and GATT operation status codes into
 * readable constant names.
 */
package com.fenvevo.reader.core.pinplus.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

public class BluetoothUtils {

    /**
     * Compares against the BluetoothProfile connection constants; any other value, for example 7,
     * yields UNKNOWN_7 rather than an error.
     */
    public static String getBluetoothGattStateString(int gattState) {
        if (gattState == BluetoothProfile.STATE_CONNECTED) {
            return "STATE_CONNECTED";
        } else if (gattState == BluetoothProfile.STATE_DISCONNECTED) {
            return "STATE_DISCONNECTED";
        } else if (gattState == BluetoothProfile.STATE_DISCONNECTING) {
            return "STATE_DISCONNECTING";
        } else if (gattState == BluetoothProfile.STATE_CONNECTING) {
            return "STATE_CONNECTING";
        } else {
            return "UNKNOWN_" + gattState;
        }
    }

    /**
     * Unlike the other two mappers, an unrecognised bond state is not turned into text but throws
     * IllegalArgumentException, so callers must pass only BOND_NONE, BOND_BONDING or BOND_BONDED.
     */
    public static String getBondStateString(int bondState) {
        switch (bondState) {
            case BluetoothDevice.BOND_NONE:
                return "BOND_NONE";
            case BluetoothDevice.BOND_BONDING:
                return "BOND_BONDING";
            case BluetoothDevice.BOND_BONDED:
                return "BOND_BONDED";
            default:
                throw new IllegalArgumentException("Unkown state " + bondState);
        }
    }

    /**
     * Checks the listed BluetoothGatt status constants in order; any other code comes back as
     * UNKNOWN_ followed by its decimal value, so 200 gives UNKNOWN_200.
     */
    public static String getGattOperationStateString(int state) {
        if (state == BluetoothGatt.GATT_SUCCESS) {
            return "GATT_SUCCESS";
        } else if (state == BluetoothGatt.GATT_READ_NOT_PERMITTED) {
            return "GATT_READ_NOT_PERMITTED";
        } else if (state == BluetoothGatt.GATT_WRITE_NOT_PERMITTED) {
            return "GATT_WRITE_NOT_PERMITTED";
        } else if (state == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
            return "GATT_INSUFFICIENT_AUTHENTICATION";
        } else if (state == BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION) {
            return "GATT_INSUFFICIENT_ENCRYPTION";
        } else if (state == BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED) {
            return "GATT_REQUEST_NOT_SUPPORTED";
        } else if (state == BluetoothGatt.GATT_INVALID_OFFSET) {
            return "GATT_INVALID_OFFSET";
        } else if (state == BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH) {
            return "GATT_INVALID_ATTRIBUTE_LENGTH";
        } else if (state == BluetoothGatt.GATT_FAILURE) {
            return "GATT_FAILURE";
        } else {
            return "UNKNOWN_" + state;
        }
    }
}
