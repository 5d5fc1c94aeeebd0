/*
 * Holds the outcome of starting a transaction as a Parcelable, with the signature bytes masked
 * through hideValue whenever the object is printed.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import de.renletix.connector.android.api.utils.hideValue
import kotlinx.parcelize.Parcelize

@Parcelize
data class StartTransactionResponse(
    val transactionId: Long,
    val signatureValue: ByteArray,
    val signatureCounter: Long?,
    val logTimeSeconds: Long?,
) : Parcelable {
    override fun toString(): String {
        return "StartTransactionResponse(transactionId=$transactionId, " +
            "signatureValue=${signatureValue.hideValue()}, " +
            "signatureCounter=$signatureCounter, logTimeSeconds=$logTimeSeconds)"
    }

    // Equality is based on the transaction id and signature counter only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StartTransactionResponse

        // signatureValue and logTimeSeconds are not compared, so responses differing only in
        // signature bytes or log time count as equal.
        if (transactionId != other.transactionId) return false
        if (signatureCounter != other.signatureCounter) return false

        return true
    }

    /**
     * Hashes only the fields equals compares, so equal objects get equal hashes; a null counter
     * adds 0, e.g. id 5 with null counter gives 31 * 5 = 155.
     */
    override fun hashCode(): Int {
        var result = transactionId.hashCode()
        result = 31 * result + (signatureCounter?.hashCode() ?: 0)
        return result
    }
}
