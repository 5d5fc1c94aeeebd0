package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StartTransactionRequest(
    val processData: ByteArray?,
    val processType: String?,
    val externalTransactionId: String? = null,
) : Parcelable {
    /**
     * contentToString prints the array's elements, or "null" when processData is null.
     */
    override fun toString(): String {
        return "StartTransactionRequest(processData=${processData.contentToString()}, " +
            "processType=$processType, externalTransactionId=$externalTransactionId)"
    }

    // Equality is based on the external transaction id only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StartTransactionRequest

        if (externalTransactionId != other.externalTransactionId) return false

        return true
    }

    /**
     * Matches equals: only externalTransactionId counts, so all requests with a null id are equal
     * and hash to 0.
     */
    override fun hashCode(): Int {
        return externalTransactionId?.hashCode() ?: 0
    }
}
