/*
 * Declares a closeable service that takes delivered values, errors and finished-write notices,
 * each keyed by a UUID.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import com.torlatro.sdk.feature.cardreader.bluetooth.Service

import java.io.Closeable
import java.util.UUID

internal interface BleService : Service, Closeable {
    fun deliverValue(uuid: UUID, value: ByteArray)
    fun deliverError(uuid: UUID, error: Throwable)
    fun deliverWriteFinished(uuid: UUID)
}
