/*
 * Models offline limits as either a full set of bounds or their absence.
 */
package com.fenvevo.contract.offline.model

@Suppress("unused")
sealed interface OfflineSessionLimitsState {
    /**
     * Amounts and counts are Int, while the session duration is Long.
     */
    data class Limits(
        val maxAmountPerSession: Int,
        val maxAmountPerTransaction: Int,
        val minAmountPerTransaction: Int,
        val maxTransactionsPerSession: Int,
        val transactionSessionDuration: Long
    ) : OfflineSessionLimitsState

    data object LimitsNotPresent : OfflineSessionLimitsState
}
