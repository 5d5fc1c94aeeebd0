/*
 * Starts and stops a low-energy scan. The filter may be null, and stop takes the same callback
 * that was given to start.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PlatformScannerWrapperV21 {
    boolean start(
            @Nullable ScanFilter filter,
            @NonNull ScanSettings scanSettings,
            @NonNull ScanCallback callback
    );

    void stop(@NonNull ScanCallback callback);
}
