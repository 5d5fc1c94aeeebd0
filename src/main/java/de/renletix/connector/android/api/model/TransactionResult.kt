/*
 * Mutable parcelable record of a transaction's number, lifecycle state, and optional external id
 * and start log time.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransactionResult(
    var transactionNumber: Long,
    var state: TransactionState,
    var externalTransactionId: String? = null,
    var startLogTimeSeconds: Long? = null,
) : Parcelable {

    enum class TransactionState { STARTED, FINISHED, FAILED }

}
