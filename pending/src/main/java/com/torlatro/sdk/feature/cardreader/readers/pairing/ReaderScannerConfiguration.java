/*
 * Describes a reader scan: the scanner settings, an optional target model, and two tests run on
 * each ScanResult. One test checks for the desired model and the other checks that the device is
 * powered on.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing;

import com.torlatro.sdk.feature.cardreader.bluetooth.ScanResult;
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerSettings;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ReaderScannerConfiguration {
    @NotNull
    ScannerSettings getScannerSettings();

    @Nullable
    ReaderModel getReaderModel();

    boolean isDesiredModel(@NotNull final ScanResult scanResult);

    boolean isPowerOn(@NotNull final ScanResult scanResult);
}
