/*
 * Closeable base for characteristics, each identified by its UUID.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import java.io.Closeable
import java.util.UUID

interface Characteristic : Closeable {
    val uuid: UUID
}
