/*
 * Copies the amount limits and PAN regex from a TransactionConfigEntryShadow into a
 * TransactionConfigEntry, passing each value through unchanged with no defaults or checks.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.TransactionConfigEntry

internal class TransactionConfigEntryMapper {
    fun map(from: TransactionConfigEntryShadow) = with(from) {
        TransactionConfigEntry(
            minTransactionAmount = minTransactionAmount,
            maxTransactionAmount = maxTransactionAmount,
            cardHolderEntryPanRegex = cardHolderEntryPanRegex,
        )
    }
}
