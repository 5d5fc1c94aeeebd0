/*
 * Wraps the default Bluetooth adapter for the reader code: switching the radio on and off,
 * starting and stopping discovery, finding paired devices by address, and creating or removing
 * pairings. Every adapter method fetches BluetoothAdapter.getDefaultAdapter() afresh, and most of
 * them log a warning and return false when it is null instead of throwing. Enabling, disabling and
 * the enabled check first ask the package manager whether the device has the Bluetooth feature at
 * all. The config provider is read only in isBluetoothEnabled, where register-app configurations
 * switch a disabled radio on as a side effect of asking.
 */
package com.fenvevo.merchant.reader.helpers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.ConfigProvider;

import java.lang.reflect.Method;
import java.util.Set;

import javax.inject.Inject;

/**
 * Permission lint is silenced for the whole class, so nothing here checks for or requests
 * Bluetooth permissions; the caller has to hold them.
 */
@SuppressLint("MissingPermission")
public class BluetoothHelper {

    private final Context mContext;
    private final ConfigProvider mConfigProvider;

    @Inject
    public BluetoothHelper(Context context, ConfigProvider configProvider) {
        mContext = context;
        mConfigProvider = configProvider;
    }

    public boolean cancelDiscovery() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. Stopping discovery failed.");
            return false;
        }

        return bluetoothAdapter.cancelDiscovery();
    }

    /**
     * Unlike the other adapter methods, a missing adapter throws IllegalStateException here
     * instead of returning a result. getRemoteDevice builds a device object for any well-formed
     * address, paired or not, and rejects a malformed one with IllegalArgumentException.
     */
    public CreateBondResult createBond(@NonNull String deviceAddress) {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            throw new IllegalStateException("createBond was called but no BluetoothAdapter was found");
        }

        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
        return createBond(bluetoothDevice);
    }

    public boolean disableBluetooth() {
        if (!isBTCapable()) {
            return false;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. Disabling Bluetooth impossible.");
            return false;
        }

        // The return value only says whether the request was accepted; the radio turns off later,
        // and the change arrives as an ACTION_STATE_CHANGED broadcast.
        return bluetoothAdapter.disable();
    }

    public boolean enableBluetooth() {
        if (!isBTCapable()) {
            return false;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. Enabling Bluetooth impossible.");
            return false;
        }

        return bluetoothAdapter.enable();
    }

    @Nullable
    public BluetoothDevice getBluetoothDeviceByAddress(@Nullable String address) {
        if (address == null) {
            return null;
        }

        Set<BluetoothDevice> devices = getBondedDevices();
        for (BluetoothDevice d : devices) {
            if (d.getAddress().equals(address)) {
                return d;
            }
        }
        return null;
    }

    @NonNull
    public Set<BluetoothDevice> getBondedDevices() {
        return BluetoothAdapter.getDefaultAdapter().getBondedDevices();
    }

    public boolean isBTCapable() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    @TargetApi(18)
    public boolean isBTLECapable() {
        // The annotation marks this check for API 18, where the low-energy feature constant
        // exists.
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        if (!isBTCapable()) {
            return false;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. Handling like Bluetooth is not available.");
            return false;
        }

        if (!bluetoothAdapter.isEnabled()) {

            // On register-app configurations a disabled radio is switched on here, and the result
            // of that enable request is returned. True therefore means the request was accepted,
            // not that the radio is already on.
            if (mConfigProvider.isRegisterApp()) {
                return enableBluetooth();
            }
            return false;
        }

        return true;
    }

    public boolean isBondedDevice(@Nullable String address) {
        // A null address or an unpaired one both give false.
        return getBluetoothDeviceByAddress(address) != null;
    }

    public boolean isDiscovering() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. Assuming discovery is not running.");
            return false;
        }

        return bluetoothAdapter.isDiscovering();
    }

    public void removeBond(@Nullable String macAddress) {
        BluetoothDevice bluetoothDevice = getBluetoothDeviceByAddress(macAddress);
        removeBond(bluetoothDevice);
    }

    public void removeBond(@Nullable BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return;
        }

        try {
            bluetoothDevice.getName();

            // removeBond is hidden API, so it is called via reflection
            Class<?> bluetoothDeviceClass = BluetoothDevice.class;
            // If looking up or invoking the method fails, for example because the call itself
            // throws, the catch below logs the exception and swallows it, so the caller gets no
            // result either way.
            Method removeBond = bluetoothDeviceClass.getMethod("removeBond");
            removeBond.invoke(bluetoothDevice);
        } catch (Exception e) {
            Log.e(e.toString());
        }
    }

    public void setPairingConfirmation(@Nullable BluetoothDevice device) {
        if (device == null) {
            return;
        }
        try {
            // This confirms a pending pairing request. If the process lacks the permission this
            // needs, the platform throws SecurityException, which is printed and otherwise
            // ignored.
            device.setPairingConfirmation(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public boolean startDiscovery() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. Starting discovery failed.");
            return false;
        }

        // Discovery runs asynchronously, and true only means that it started.
        return bluetoothAdapter.startDiscovery();
    }

    @NonNull
    public CreateBondResult createBond(@Nullable BluetoothDevice device) {
        if (device == null) {
            return CreateBondResult.ERROR;
        }

        if (device.createBond()) {
            return CreateBondResult.SUCCESSFUL;
        }

        return CreateBondResult.ERROR;
    }

    public enum CreateBondResult {
        SUCCESSFUL,
        ERROR
    }
}
