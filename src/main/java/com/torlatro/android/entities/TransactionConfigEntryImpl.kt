/*
 * Internal data class with nullable amount limits and a PAN regex string.
 */
package com.torlatro.android.entities

internal data class TransactionConfigEntryImpl(
    override val minTransactionAmount: Long?,
    override val maxTransactionAmount: Long?,
    override val cardHolderEntryPanRegex: String?,
) : TransactionConfigEntry
