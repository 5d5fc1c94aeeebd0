/*
 * Closeable source of scan events, read by a blocking next or by next with a timeout.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import java.io.Closeable;
import java.util.concurrent.TimeUnit;

public interface BluetoothScanner
extends Closeable {
    public ScanEvent next();

    public ScanEvent next(long timeout, TimeUnit unit);
}
