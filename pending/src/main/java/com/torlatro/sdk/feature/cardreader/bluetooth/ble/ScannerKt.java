/*
 * Turns library settings into platform scan settings and filters for low-energy scanning.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerSettings;
import com.torlatro.sdk.meta.AndroidVersion;
import com.torlatro.sdk.meta.PlatformInfo;

import java.util.UUID;

public abstract class ScannerKt {
    @NonNull
    public static final ScanSettings createScanSettings(@NonNull PlatformInfo platformInfo) {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        // Low-latency mode gives the fastest discovery.
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        // Match mode can only be set from Marshmallow on, so older versions keep the platform
        // default.
        boolean isMatchModeAvailable = platformInfo.isVersionAtLeast(AndroidVersion.Marshmallow);
        if (isMatchModeAvailable) builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        return builder.build();
    }

    @Nullable
    static final ScanFilter toScanFilter(@NonNull ScannerSettings settings) {
        // When neither a service nor an address is set, null is returned, meaning no filter at
        // all, rather than an empty filter.
        if (null == settings.getService() && null == settings.getAddress()) {
            return null;
        } else {
            ScanFilter.Builder builder = new ScanFilter.Builder();
            UUID service = settings.getService();
            // Only the fields that are set narrow the filter; for example, an address with no
            // service gives a filter on address alone.
            ParcelUuid parcelUuid = service != null ? new ParcelUuid(service) : null;
            return builder.setServiceUuid(parcelUuid)
                    .setDeviceAddress(settings.getAddress())
                    .build();
        }
    }

}
