/*
 * Holds an optional set of terminal transaction qualifiers and a floor-limit-exceeded flag, both
 * mutable, with equality and hashing over both fields.
 */
package com.talrolio.mpos.sdk.data.external

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers

data class PreProcessingIndicatorData(
    var terminalTransactionQualifiers: TerminalTransactionQualifiers? = null,
    var readerContactlessFloorLimitExceeded: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is PreProcessingIndicatorData) return false

            return (
                terminalTransactionQualifiers == other.terminalTransactionQualifiers &&
                    readerContactlessFloorLimitExceeded == other.readerContactlessFloorLimitExceeded
                )
        } else return true
    }

    override fun hashCode(): Int {
        // A null qualifier set hashes to 0 through Kotlin's nullable hashCode, and the flag then
        // adds 1 or 0; for example, null and true give 31*0+1 = 1.
        var result = terminalTransactionQualifiers.hashCode()
        result = 31 * result + (if (readerContactlessFloorLimitExceeded) 1 else 0)
        return result
    }
}
