/*
 * Declares a one-method contract for storing an offline order's transaction details; as a fun
 * interface, it can be implemented by a lambda.
 */
package com.fenvevo.contract.offline.order

import java.math.BigDecimal

/**
 * Contract for storing offline order transaction information.
 */
fun interface SetOfflineOrderModelTxInfoUseCase {
    /**
     * Takes all details as one value, in which every field except isTxApproved may be null.
     */
    operator fun invoke(offlineOrderTxInfo: OfflineOrderTxInfo)

    /**
     * Offline order transaction info.
     */
    data class OfflineOrderTxInfo(
        val merchantCode: String?,
        val isTxApproved: Boolean,
        val cardScheme: String?,
        val installments: Int?,
        val lastFourCardDigits: String?,
        val tipAmount: BigDecimal?,
        val affiliateForeignTransactionId: String?,
    )
}
