/*
 * Describes a GATT service that can be closed and receives value, error and write-done events for
 * its characteristics, keyed by UUID.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import androidx.annotation.NonNull;

import com.torlatro.sdk.feature.cardreader.bluetooth.Service;

import java.io.Closeable;
import java.util.UUID;

public interface BleService extends Service, Closeable {
    void deliverValue(@NonNull UUID characteristicUuid, @NonNull byte[] value);

    void deliverError(@NonNull UUID characteristicUuid, @NonNull Throwable e);

    void deliverWriteFinished(@NonNull UUID characteristicUuid);
}
