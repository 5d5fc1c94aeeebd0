package com.fenvevo.contract.offline.models

/**
 * Contract for offline transaction information.
 */
data class OfflineTransactionInfo(
    val isTxApproved: Boolean,
    val last4Digits: String? = null,
    val cardScheme: String? = null,
    val cardBin: String?,
    val isLaunchTransactionResponseStatusOkay: Boolean,
)
