/*
 * Builds a BleServiceImpl from the platform service, the characteristic factory and the write
 * delay exactly as given.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import android.bluetooth.BluetoothGattService;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(18)
public final class ServicesFactoryImpl implements ServicesFactory {
    @NonNull
    @Override
    public BleService create(@NonNull BluetoothGattService service, @NonNull CharacteristicsFactory f, int writeDelay) {
        return new BleServiceImpl(service, f, writeDelay);
    }
}
