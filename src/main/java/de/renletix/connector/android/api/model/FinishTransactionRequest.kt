/*
 * Parcelable request pairing a transaction id with raw process bytes and an optional process type,
 * compared and hashed by id alone.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FinishTransactionRequest(
    val transactionId: Long,
    val processData: ByteArray,
    val processType: String?,
) : Parcelable {
    // Equality based on transactionId
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Comparing javaClass rejects null and subclasses, so the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        other as FinishTransactionRequest

        if (transactionId != other.transactionId) return false

        return true
    }

    /**
     * Hashing only transactionId keeps hashCode consistent with equals, so requests with differing
     * processData still match as set or map keys.
     */
    override fun hashCode(): Int {
        return transactionId.hashCode()
    }

}
