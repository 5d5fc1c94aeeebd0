/*
 * Models whether an offline session exists: NoActiveSession is a data-free singleton, while
 * ActiveSession carries remaining time, transaction counts, the approved total with its currency
 * and timing fields.
 */
package com.fenvevo.contract.offline

import java.math.BigDecimal

sealed interface OfflineSessionState {
    data object NoActiveSession : OfflineSessionState
    data class ActiveSession(
        val remainingTimeMillis: Long,
        val approvedTransactionCount: Int,
        val failedTransactionCount: Int,
        val totalApprovedAmount: BigDecimal,
        val totalTransactionCount: Int,
        val currency: String,
        val offlineSessionStartTime: Long,
        val transactionSessionDuration: Long,
    ) : OfflineSessionState
}
