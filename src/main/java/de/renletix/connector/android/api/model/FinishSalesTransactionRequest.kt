/*
 * Parcelable request that finishes a sales transaction with its id, type, gross sales, payments
 * and an optional process type.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FinishSalesTransactionRequest(
    val transactionId: Long,
    val transactionType: TransactionType,
    val grossSales: FinishSalesTransactionRequestGrossSales,
    val payments: List<Payment>,
    val processType: String?
) : Parcelable {
    /**
     * A constant's name and its value string differ, as AV_BELEGSTORNO has the value
     * "AVBelegStorno", so read value wherever that string form is needed.
     */
    enum class TransactionType(val value: String) {
        BELEG("Beleg"),
        AV_TRANSFER("AVTransfer"),
        AV_BESTELLUNG("AVBestellung"),
        AV_TRAINING("AVTraining"),
        AV_BELEGSTORNO("AVBelegStorno"),
        AV_BELEGABBRUCH("AVBelegabbruch"),
        AV_SACHBEZUG("AVSachbezug"),
        AV_SONSTIGE("AVSonstige"),
        AV_RECHNUNG("AVRechnung")
    }
}
