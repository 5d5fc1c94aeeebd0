/*
 * Declares the hooks through which a characteristic receives a read or changed value, a failure,
 * or the completion of a write.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import androidx.annotation.NonNull;

import com.torlatro.sdk.feature.cardreader.bluetooth.Characteristic;

public interface BleCharacteristic extends Characteristic {
    void deliverValue(@NonNull byte[] value);

    void deliverError(@NonNull Throwable e);

    void deliverWriteFinished();
}
