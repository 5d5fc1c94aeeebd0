/*
 * Holds the approved and failed counts from aggregateTransactions and the approved total, tips
 * included.
 */
package com.fenvevo.merchant.reader.offline.usecase.helper

import java.math.BigDecimal

internal data class AggregatedOfflineTransactions(
    val approvedCount: Int,
    val failedCount: Int,
    val totalApprovedAmount: BigDecimal,
)
