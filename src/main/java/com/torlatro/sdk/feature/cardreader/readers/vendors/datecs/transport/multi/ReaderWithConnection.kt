/*
 * Pairs a reader's identity with a StateFlow of its current connections, so observers see that
 * list change over time.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderInfo
import kotlinx.coroutines.flow.StateFlow

internal data class ReaderWithConnection(
    val info: ReaderInfo,
    val connections: StateFlow<List<ReaderConnection>>,
)
