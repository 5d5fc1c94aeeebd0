/*
 * Internal data class with entries keyed by currency then string, plus idle timeout and readers.
 */
package com.torlatro.android.entities

internal data class TransactionConfigImpl(
    override val configByCurrency: Map<CurrencyId, Map<String, TransactionConfigEntry>>,
    override val paymentSessionMaxIdleTimeMs: Long,
    override val supportedReaders: Set<String>,
) : TransactionConfig
