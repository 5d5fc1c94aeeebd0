/*
 * Describes one configuration combination: an application identifier, a kernel id that can be
 * reassigned after construction, feature flags, an optional data container read list and optional
 * entry point configuration data. The entry point values are not copied in; getters read them on
 * each access.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.sdk.amount.Amount
import com.sdk.text.ToStringBuilder

data class CombinationConfiguration(
        val applicationIdentifier: String,
        var kernelId: String,
        val entryPointConfigurationData: EntryPointConfigurationData?,
        val deferredAuthorizationSupported: Boolean,
        val dataStorageSupported : Boolean,
        val extendedLoggingSupported: Boolean,
        val tearingRecoverySupported: Boolean,
        val dataContainerReadList: List<ByteArray>?
) {
    /**
     * These getters give null when entryPointConfigurationData is null, and otherwise that
     * object's own value, which may itself be null.
     */
    val statusCheckSupported: Boolean? get() = entryPointConfigurationData?.statusCheckSupported ?: null
    val zeroAmountAllowed: Boolean? get() = entryPointConfigurationData?.zeroAmountAllowed ?: null
    val zeroAmountAllowedForOfflineAllowed: Boolean? get() = entryPointConfigurationData?.zeroAmountAllowedForOfflineAllowed ?: null
    val readerContactlessTransactionLimit: Amount? get() = entryPointConfigurationData?.readerContactlessTransactionLimit ?: null
    val readerContactlessFloorLimit: Amount? get() = entryPointConfigurationData?.readerContactlessFloorLimit ?: null
    val readerCvmRequiredLimit: Amount? get() = entryPointConfigurationData?.readerCvmRequiredLimit ?: null
    val terminalFloorLimit: Amount? get() = entryPointConfigurationData?.terminalFloorLimit ?: null
    val terminalTransactionQualifiers: TerminalTransactionQualifiers? get() = entryPointConfigurationData?.terminalTransactionQualifiers ?: null
    val extendedSelectionSupportFlag: Boolean? get() = entryPointConfigurationData?.extendedSelectionSupportFlag ?: null

    override fun toString(): String = ToStringBuilder.build(this)
}
