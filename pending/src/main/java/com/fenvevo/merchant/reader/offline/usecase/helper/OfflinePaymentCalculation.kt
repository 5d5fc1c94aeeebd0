/*
 * Summarizes stored offline transactions into approved and failed counts plus an approved total,
 * and works out how long a timed session has left.
 */
package com.fenvevo.merchant.reader.offline.usecase.helper

import com.fenvevo.merchant.reader.offline.storage.entities.SumUpOfflineTransactionModel
import java.math.BigDecimal
import kotlin.math.max

internal fun aggregateTransactions(
    transactions: List<SumUpOfflineTransactionModel>,
): AggregatedOfflineTransactions {
    var approvedCount = 0
    var failedCount = 0
    var totalApprovedAmount: BigDecimal = BigDecimal.ZERO
    // A status other than "SUCCESSFUL" or "FAILED" adds to neither count nor the total, so the two
    // counts can sum to less than the list size.
    transactions.forEach { model ->
        when (model.transactionStatus) {
            "SUCCESSFUL" -> {
                approvedCount++
                totalApprovedAmount = totalApprovedAmount.add(model.totalAmountIncludingTip())
            }

            "FAILED" -> {
                failedCount++
            }
        }
    }
    return AggregatedOfflineTransactions(
        approvedCount = approvedCount,
        failedCount = failedCount,
        totalApprovedAmount = totalApprovedAmount,
    )
}

internal fun calculateRemainingTimeMillis(sessionStartTime: Long,sessionDuration: Long,currentTime: Long): Long{
    val sessionExpireTime = sessionStartTime + sessionDuration
    val remainingTimeMillis = sessionExpireTime - currentTime
    // Clamped at zero: start 1000, duration 500 and now 1700 give -200, which is returned as 0.
    return max(0, remainingTimeMillis)
}

/**
 * A null tip counts as zero, so the result is just totalAmount.
 */
internal fun SumUpOfflineTransactionModel.totalAmountIncludingTip(): BigDecimal =
    totalAmount.add(tipAmount ?: BigDecimal.ZERO)
