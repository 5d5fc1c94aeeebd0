/*
 * Copies the fields of a platform low-energy scan result into a fixed ScanResult. Missing optional
 * data becomes a null name, an empty manufacturer array or an empty service list. A result without
 * a device address is rejected with IllegalArgumentException.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.os.ParcelUuid;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.torlatro.sdk.feature.cardreader.bluetooth.ScanResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;

@RequiresApi(21)
public final class ScanResultImpl implements ScanResult {
    @Nullable
    private final String name;
    @NonNull
    private final String address;
    private final short rssi;
    @NonNull
    private final BluetoothClass bluetoothClass;
    @NonNull
    private final SparseArray manufacturerData;
    @NonNull
    private final List<UUID> services;

    public ScanResultImpl(@NonNull android.bluetooth.le.ScanResult result) {
        String name = null;
        ScanRecord scanRecord = result.getScanRecord();
        // The name advertised in the scan record comes first; the name cached on the device is
        // used only when the record is missing or has no name.
        String scanRecordName = scanRecord == null ? null : scanRecord.getDeviceName();
        if (scanRecordName != null) {
            name = scanRecordName;
        } else {
            BluetoothDevice bluetoothDevice = result.getDevice();
            if (bluetoothDevice != null) name = bluetoothDevice.getName();
        }
        this.name = name;

        BluetoothDevice bluetoothDevice = result.getDevice();
        String bluetoothDeviceAddress = bluetoothDevice == null ? null : bluetoothDevice.getAddress();
        if (bluetoothDeviceAddress != null) {
            address = bluetoothDeviceAddress;
        } else {
            // The address is required, so a result without a device cannot be built.
            throw new IllegalArgumentException();
        }

        // The int signal strength is narrowed to a short; typical values such as -60 keep their
        // value.
        rssi = (short) result.getRssi();
        // The device is known to be non-null here, since the address check above would have thrown
        // otherwise.
        bluetoothClass = result.getDevice().getBluetoothClass();
        ScanRecord scanRecord1 = result.getScanRecord();
        SparseArray manufacturerData = null;
        if (scanRecord1 != null) manufacturerData = scanRecord1.getManufacturerSpecificData();
        // An empty array replaces missing manufacturer data, so getManufacturerData never returns
        // null.
        if (manufacturerData == null) manufacturerData = new SparseArray();
        this.manufacturerData = manufacturerData;
        ScanRecord scanRecord2 = result.getScanRecord();
        List<ParcelUuid> serviceUuids1 = scanRecord2 == null ? null : scanRecord2.getServiceUuids();
        List<UUID> services = null;
        if (serviceUuids1 != null) {
            // A List is a Collection, so the initial capacity is the number of UUIDs, not the
            // default of 10.
            services = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(serviceUuids1, 10));
            for (ParcelUuid parcelUuid : serviceUuids1) {
                UUID item = parcelUuid.getUuid();
                services.add(item);
            }
        }
        // With no scan record or no service UUIDs, the list is empty rather than null.
        if (services == null) services = CollectionsKt.emptyList();
        this.services = services;
    }

    @NonNull
    @Override
    public String getAddress() {
        return address;
    }

    @NonNull
    @Override
    public BluetoothClass getBluetoothClass() {
        return bluetoothClass;
    }

    @NonNull
    @Override
    public SparseArray getManufacturerData() {
        return manufacturerData;
    }

    @Nullable
    @Override
    public String getName() {
        return name;
    }

    @Override
    public short getRssi() {
        return rssi;
    }

    @NonNull
    @Override
    public List<UUID> getServices() {
        return services;
    }
}
