/*
 * Wraps a platform GATT service, with the characteristic factory and a write delay, in a
 * BleService.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import android.bluetooth.BluetoothGattService;

import androidx.annotation.NonNull;

public interface ServicesFactory {
    @NonNull
    BleService create(@NonNull BluetoothGattService service, @NonNull CharacteristicsFactory f, int writeDelay);
}
