/*
 * A closeable stream of ScanEvents read one at a time. The timed next may throw TimeoutException,
 * and either next may return null.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import java.io.Closeable
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

interface BluetoothScanner : Closeable {
    @Throws(TimeoutException::class)
    fun next(timeout: Long, timeUnit: TimeUnit): ScanEvent?
    fun next(): ScanEvent?
}
