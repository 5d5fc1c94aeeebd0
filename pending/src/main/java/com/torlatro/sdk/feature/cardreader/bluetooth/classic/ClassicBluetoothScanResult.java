/*
 * Wraps a classic Bluetooth device found during discovery, plus its signal strength, as a
 * ScanResult. Name, address and device class are read from the device once, in the constructor,
 * and the getters return those stored values.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.util.SparseArray;

import com.torlatro.sdk.feature.cardreader.bluetooth.ScanResult;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ClassicBluetoothScanResult implements ScanResult {
	private final String name;
	private final String address;
	private final SparseArray<byte[]> manufacturerData;
	private final List services;
	private final short rssi;
	private final BluetoothClass bluetoothClass;

	public ClassicBluetoothScanResult(final BluetoothDevice device, final short rssi) {
		this.rssi = rssi;
		name = device.getName();
		address = device.getAddress();
		bluetoothClass = device.getBluetoothClass();
		// Nothing in this class ever fills these two collections, so callers always get an empty
		// SparseArray and an empty service list.
		manufacturerData = new SparseArray<byte[]>();

		services = CollectionsKt.emptyList();
	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public BluetoothClass getBluetoothClass() {
		return bluetoothClass;
	}

	@Override
	public SparseArray<byte[]> getManufacturerData() {
		return manufacturerData;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public short getRssi() {
		return rssi;
	}

	@Override
	public List getServices() {
		return services;
	}
}
