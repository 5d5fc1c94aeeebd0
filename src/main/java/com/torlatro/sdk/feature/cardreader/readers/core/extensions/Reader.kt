package com.torlatro.sdk.feature.cardreader.readers.core.extensions

import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.Reader

/**
 * Falls back to the previous transport when none is active. Returns null for readers that are
 * not MultiTransportReader, or when neither transport is known.
 */
internal fun Reader.toAnalyticsConnectionType(): String? =
    (this as? MultiTransportReader)?.let { reader ->
        (reader.activeTransportType.value ?: reader.previousActiveTransportType)?.text
    }
