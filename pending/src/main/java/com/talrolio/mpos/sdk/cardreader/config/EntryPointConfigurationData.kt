/*
 * Holds the nullable entry point settings for one combination: limits as Amount, transaction
 * qualifiers and flags. CombinationConfiguration reads them through its getters.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.sdk.amount.Amount
import com.sdk.text.ToStringBuilder

data class EntryPointConfigurationData(
        val statusCheckSupported: Boolean?,
        val zeroAmountAllowed: Boolean?,
        val zeroAmountAllowedForOfflineAllowed: Boolean?,
        val readerContactlessTransactionLimit: Amount?,
        val readerContactlessFloorLimit: Amount?,
        val readerCvmRequiredLimit: Amount?,
        val terminalFloorLimit: Amount?,
        val terminalTransactionQualifiers: TerminalTransactionQualifiers?,
        val extendedSelectionSupportFlag: Boolean?
) {
    /**
     * Replaces the generated data-class text with ToStringBuilder's rendering of this object.
     */
    override fun toString(): String = ToStringBuilder.build(this)
}
