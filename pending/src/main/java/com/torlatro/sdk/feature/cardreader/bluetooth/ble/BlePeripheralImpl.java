/*
 * Gives one Bluetooth device a GATT connection that is opened on demand and cached, and ties its
 * life to the adapter state. A state observer set up in the constructor marks the peripheral
 * stopped and drops the cached connection when the adapter is disabled or stopped. It clears the
 * stopped flag when the adapter is working again. getGatt reuses a cached connection while it is
 * still valid. Otherwise it may first confirm the device by scanning, then opens a new connection
 * while holding both the instance lock and the shared connection lock. The fast path reads the
 * volatile flag and field without any lock.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlatro.sdk.commons.state.StateObserver;
import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth;
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothScanner;
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothScannerHelper;
import com.torlatro.sdk.feature.cardreader.bluetooth.ConnectionLock;
import com.torlatro.sdk.feature.cardreader.bluetooth.ScanEvent;
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerSettings;
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerType;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BlePeripheralImpl implements BlePeripheral {
    @NonNull
    public final BluetoothDevice device;
    @NonNull
    public final BluetoothScannerHelper scanner;
    @NonNull
    public final ConnectionLock connectionLock;
    @NonNull
    public final Function1<String, GattConnection> gattConnectionFactory;
    @NonNull
    public final ReentrantLock lock = new ReentrantLock();
    @NonNull
    public final ScannerSettings filter;
    @NonNull
    public final String address;
    /**
     * Set by the state observer; while true, getGatt fails with an IOException instead of
     * connecting.
     */
    public volatile boolean isStopped;
    /**
     * The cached connection. Only getGatt sets it, and only while holding lock; the state observer
     * clears it.
     */
    @Nullable
    public volatile GattConnection _gatt;

    public BlePeripheralImpl(
            @NonNull Bluetooth bluetooth,
            @NonNull EventsLoop eventsLoop,
            @NonNull BluetoothDevice device,
            @NonNull BluetoothScannerHelper scanner,
            @NonNull ConnectionLock connectionLock,
            @NonNull Function1<String, GattConnection> gattConnectionFactory
    ) {
        this.device = device;
        this.scanner = scanner;
        this.connectionLock = connectionLock;
        this.gattConnectionFactory = gattConnectionFactory;
        // Filter that matches only this device's address, used by getGatt when it looks the device
        // up.
        filter = new ScannerSettings.Builder(ScannerType.LowEnergy)
                .address(device.getAddress())
                .build();
        this.address = device.getAddress();
        bluetooth.getState().addObserver(new StateObserver<Bluetooth.State>() {
            @Override
            public void onNext(Bluetooth.State state) {
                // A disabled adapter calls disable() on the connection and a stopped one calls
                // shutdown(); both happen under lock so getGatt cannot store a new connection
                // halfway through.
                if (state instanceof Bluetooth.State.Disabled) {
                    ReentrantLock lock = BlePeripheralImpl.this.lock;
                    lock.lock();
                    try {
                        isStopped = true;
                        if (_gatt != null) _gatt.disable();
                        _gatt = null;
                    } finally {
                        lock.unlock();
                    }
                } else if (state instanceof Bluetooth.State.Stopped) {
                    ReentrantLock lock = BlePeripheralImpl.this.lock;
                    lock.lock();
                    try {
                        isStopped = true;
                        if (_gatt != null) _gatt.shutdown();
                        _gatt = null;
                    } finally {
                        lock.unlock();
                    }
                } else if (state instanceof Bluetooth.State.Working) {
                    isStopped = false;
                }
            }
        }, eventsLoop);
    }

    @NonNull
    @Override
    public String getAddress() {
        return address;
    }

    /**
     * Returns a usable connection or throws. An invalid cached connection counts as missing, and a
     * new one replaces it.
     */
    @NonNull
    public final GattConnection getGatt() throws IOException {
        if (isStopped) {
            throw new IOException("Peripheral is stopped");
        }

        GattConnection gatt = this._gatt;
        if (gatt != null) {
            if (!gatt.isValid()) {
                gatt = null;
            }
            if (gatt != null) {
                return gatt;
            }
        }

        // Devices that are not bonded must be seen by a scan before a connection is tried. The
        // scanner is closed however the scan ends.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            try (BluetoothScanner scanner = this.scanner.newScanner(this.filter)) {
                ScanEvent result = null;
                try {
                    // Waits up to 40 seconds for one matching scan event; a timeout leaves result
                    // null and ends in the lookup failure below.
                    result = scanner.next(40, TimeUnit.SECONDS);
                } catch (TimeoutException ignored) {
                }

                if (result == null) throw new IOException("The device lookup failed");
            }
        }

        // The stopped flag and the cache are checked again under the lock, because another thread
        // may have connected, or the adapter may have stopped, during the unlocked checks and the
        // scan.
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (isStopped) {
                throw new IOException("Peripheral is stopped");
            }

            gatt = this._gatt;
            if (gatt != null) {
                if (!gatt.isValid()) {
                    gatt = null;
                }
                if (gatt != null) {
                    return gatt;
                }
            }

            // The shared connection lock allows one connection attempt at a time across its users;
            // waiting more than 5 seconds for it fails with a timeout IOException.
            if (!connectionLock.lock("BlePeripheral", 5, TimeUnit.SECONDS)) {
                throw new IOException("GATT connection timeout");
            }
            try {
                String name = device.getName();
                // The connection is labelled with the device name, or with its address when the
                // name is null. On success the connection lock stays held past this method.
                gatt = this.gattConnectionFactory.invoke(name == null ? device.getAddress() : name);
                this._gatt = gatt;
                return gatt;
            } catch (Exception e) {
                connectionLock.unlock();
                throw e;
            }
        } finally {
            lock.unlock();
        }
    }

    @NonNull
    @Override
    public List getServices() throws IOException, InterruptedException {
        return getGatt().getServices();
    }

    /**
     * With no cached connection the callback runs at once, since there is nothing left to shut
     * down; a null callback is ignored in that case.
     */
    @Override
    public void setOnShutdownCallback(@Nullable Function0<Unit> callback) {
        GattConnection gatt = this._gatt;
        if (gatt != null) {
            gatt.setOnShutdownCallback(callback);
        } else {
            if (callback != null) {
                callback.invoke();
            }
        }
    }
}
