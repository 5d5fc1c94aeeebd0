/*
 * Carries the raw process data, process type and optional external id for starting a transaction
 * as a Parcelable, so it can be passed between Android components. toString, equals and hashCode
 * are overridden so the byte array is printed, compared and hashed by its contents rather than by
 * array identity.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StartTransactionRequest(
    val processData: ByteArray?,
    val processType: String?,
    val externalTransactionId: String? = null,
) : Parcelable {
    override fun toString(): String {
        return "StartTransactionRequest(processData=${processData.contentToString()}, " +
            "processType=$processType, externalTransactionId=$externalTransactionId)"
    }

    // Equality is based on the process data contents, process type and external transaction id.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StartTransactionRequest

        // contentEquals on nullable arrays treats two nulls as equal and null against non-null as
        // unequal.
        if (!processData.contentEquals(other.processData)) return false
        if (processType != other.processType) return false
        if (externalTransactionId != other.externalTransactionId) return false

        return true
    }

    /**
     * Matches equals: processData contents, processType and externalTransactionId all count.
     */
    override fun hashCode(): Int {
        return 31 * (31 * processData.contentHashCode() + (processType?.hashCode() ?: 0)) +
            (externalTransactionId?.hashCode() ?: 0)
    }
}
