/*
 * Parcelable result of a transaction update, holding the signature bytes, the signature counter
 * and the log time in seconds, any of which may be null.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import de.renletix.connector.android.api.utils.hideValue
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateTransactionResponse(
    val signatureValue: ByteArray?,
    val signatureCounter: Long?,
    val logTimeSeconds: Long?,
) : Parcelable {
    /**
     * Equality depends only on signatureCounter, so two responses whose counters are both null
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UpdateTransactionResponse

        if (signatureCounter != other.signatureCounter) return false

        return true
    }

    /**
     * This hash agrees with equals, and a null counter hashes to 0.
     */
    override fun hashCode(): Int {
        return signatureCounter.hashCode()
    }

    /**
     * Passes signatureValue through hideValue instead of printing the raw bytes, while the counter
     * and time are shown as they are.
     */
    override fun toString(): String {
        return "UpdateTransactionResponse(signatureValue=${signatureValue.hideValue()}, signatureCounter=$signatureCounter, logTimeSeconds=$logTimeSeconds)"
    }
}
