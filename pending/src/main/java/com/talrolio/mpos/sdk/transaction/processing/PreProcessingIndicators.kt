/*
 * Bundles optional terminal transaction qualifiers with five boolean flags in a mutable data
 * class, which can be built from PreProcessingIndicatorData and duplicated through deepCopy.
 */
package com.talrolio.mpos.sdk.transaction.processing

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.data.external.PreProcessingIndicatorData
import com.support.text.ObjectFormatter

internal data class PreProcessingIndicators(
    var terminalTransactionQualifiers: TerminalTransactionQualifiers? = null,
    var contactless: Boolean = false,
    var offline: Boolean = false,
    var reversal: Boolean = false,
    var cancelled: Boolean = false,
    var floorLimitExceeded: Boolean = false
) {
    /**
     * Takes only the qualifiers and the reader's contactless floor limit flag from the data;
     * contactless, offline, reversal and cancelled start as false.
     */
    constructor(preProcessingData: PreProcessingIndicatorData) : this(
        terminalTransactionQualifiers = preProcessingData.terminalTransactionQualifiers,
        floorLimitExceeded = preProcessingData.readerContactlessFloorLimitExceeded
    )

    // Copies the qualifiers too, so the result can be changed independently
    fun deepCopy(): PreProcessingIndicators = PreProcessingIndicators(
        terminalTransactionQualifiers?.copy(),
        contactless,
        offline,
        reversal,
        cancelled,
        floorLimitExceeded
    )

    /**
     * Replaces only the generated toString; equals, hashCode and copy stay generated over all six
     * properties.
     */
    override fun toString(): String = ObjectFormatter.format(this)
}
