/*
 * Parcelable request that asks to update a transaction, identified by its id, with new process
 * data and an optional process type.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateTransactionRequest(
    val transactionId: Long,

    val processData: ByteArray,

    val processType: String?,
) : Parcelable {
    /**
     * Only transactionId counts, so two requests with the same id but different processData are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UpdateTransactionRequest

        if (transactionId != other.transactionId) return false

        return true
    }

    override fun hashCode(): Int {
        return transactionId.hashCode()
    }
}
