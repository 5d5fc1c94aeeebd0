package com.torlatro.sdk.feature.cardreader.readers.core

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import kotlinx.coroutines.flow.StateFlow

/**
 * A reader with more than one transport; the active transport is observable, and the previous one
 * is kept.
 */
internal interface MultiTransportReader : Reader {
    val activeTransportType: StateFlow<TransportType?>

    val previousActiveTransportType: TransportType?
}
