/*
 * Describes cash details: either paid and back amounts as strings, or CFTCashInfo, which carries
 * no data.
 */
package com.fenvevo.txresult.success.model

internal sealed interface CashInfo {
    data class CashPaymentInfo(val cashPaid: String, val cashBack: String) : CashInfo
    data object CFTCashInfo : CashInfo
}
