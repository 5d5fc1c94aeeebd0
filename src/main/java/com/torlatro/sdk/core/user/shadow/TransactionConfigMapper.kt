/*
 * Turns a TransactionConfigShadow into a TransactionConfig, mapping every nested entry through
 * TransactionConfigEntryMapper and replacing missing values with defaults.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.TransactionConfig

internal class TransactionConfigMapper(
    private val transactionConfigEntryMapper: TransactionConfigEntryMapper = TransactionConfigEntryMapper(),
) {
    fun map(shadow: TransactionConfigShadow): TransactionConfig {
        // Absent fields become an empty map, 0 ms idle time or an empty reader set, and both map
        // levels keep their keys.
        return TransactionConfig(
            configByCurrency = shadow.configByCurrency?.mapValues { entry ->
                entry.value.mapValues { transactionConfigEntryMapper.map(it.value) }
            } ?: mapOf(),
            paymentSessionMaxIdleTimeMs = shadow.paymentSessionMaxIdleTimeMs ?: 0,
            supportedReaders = shadow.supportedReaders ?: emptySet(),
        )
    }
}
