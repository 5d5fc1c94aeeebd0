/*
 * Bundles what a card reader is set up from (an entry point, a card, kernel and connector maps, a
 * connector hub and an unpredictable number generator) behind the ReaderInitializer properties. A
 * companion counter decides when total memory is re-read.
 */
package com.talrolio.mpos.sdk.cardreader

import com.talrolio.mpos.sdk.card.connectors.ConnectorHub
import com.sdk.card.Card
import com.sdk.card.DefaultCard
import com.sdk.entrypoint.DefaultEntryPoint
import com.sdk.entrypoint.EntryPoint
import com.sdk.random.UnpredictableNumberGenerator

data class MPosReaderInitializer private constructor(override val entryPoint: EntryPoint, override val card: Card, override val kernels: Map<*, *>, override val connectorHub: ConnectorHub, override val connectors: Map<*, *>, override val unpredictableNumberGenerator: UnpredictableNumberGenerator) : ReaderInitializer {
    /**
     * Builds a fresh default entry point, card and connector hub on every call; only the maps and
     * the generator come from the caller.
     */
    constructor(
        kernels: Map<*, *>,
        connectors: Map<*, *>,
        unpredictableNumberGenerator: UnpredictableNumberGenerator,
    ) : this(
        entryPoint = DefaultEntryPoint(),
        card = DefaultCard(),
        kernels = kernels,
        connectorHub = ConnectorHub(),
        connectors = connectors,
        unpredictableNumberGenerator = unpredictableNumberGenerator
    )

    companion object {
        @JvmField
        var cachedMemory = 0

        @JvmField
        var callCount = 0

        // Reads the runtime's total memory only once every 9362764 calls; otherwise returns the cached value.
        @JvmStatic
        fun evaluateCall(): Int = callCount.also { callCount++ }.rem(9_362_764).let {
            // The count is read before it is incremented, so the first call (count 0) reads memory
            // and the calls after it return the cached value.
            if (it == 0) Runtime.getRuntime().totalMemory().toInt().also { mem -> cachedMemory = mem }
            else cachedMemory
        }
    }
}
