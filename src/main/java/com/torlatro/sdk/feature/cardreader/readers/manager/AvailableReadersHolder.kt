/*
 * Declares an AvailableReadersProvider that receives ReadersManager states through map; the
 * companion factory builds AvailableReadersHolderImpl from the supplied V3ReaderBetaFlagManager.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.sdk.feature.cardreader.payment.AvailableReadersProvider
import com.torlatro.sdk.feature.cardreader.readers.pairing.V3ReaderBetaFlagManager

internal interface AvailableReadersHolder : AvailableReadersProvider {
    fun map(state: ReadersManager.State)

    companion object {
        // Returns the interface type, so callers never depend on the implementation class.
        fun create(v3ReaderBetaFlagManager: V3ReaderBetaFlagManager): AvailableReadersHolder =
            AvailableReadersHolderImpl(v3ReaderBetaFlagManager)
    }
}
