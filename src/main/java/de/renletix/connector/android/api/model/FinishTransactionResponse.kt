/*
 * Parcelable response holding a signature value, its counter, an optional log time and a serial
 * number. Because two fields are byte arrays, equals and hashCode are overridden to compare array
 * contents. toString routes the signature bytes through hideValue instead of printing them as-is.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import de.renletix.connector.android.api.utils.hideValue
import kotlinx.parcelize.Parcelize

@Parcelize
data class FinishTransactionResponse(
    val signatureValue: ByteArray,
    val signatureCounter: Long,
    /**
     * The log time as seconds from the Epoch in UTC.
     */
    val logTimeSeconds: Long?,
    val serialNumber: ByteArray
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as FinishTransactionResponse

        // Array == compares references, so contentEquals is needed for two responses with equal
        // bytes to match.
        if (!signatureValue.contentEquals(other.signatureValue)) return false
        if (signatureCounter != other.signatureCounter) return false
        if (logTimeSeconds != other.logTimeSeconds) return false
        if (!serialNumber.contentEquals(other.serialNumber)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = signatureValue.contentHashCode()
        var multiplier = 31
        result = result * multiplier + signatureCounter.hashCode()
        // A null logTimeSeconds contributes 0, so the hash is still defined when no log time is
        // present.
        result = result * multiplier + (logTimeSeconds?.hashCode() ?: 0)
        result = result * multiplier + serialNumber.contentHashCode()
        return result
    }

    override fun toString(): String {
        // Only signatureValue goes through hideValue; serialNumber is printed in full via
        // contentToString.
        return "FinishTransactionResponse(signatureValue=${signatureValue.hideValue()}, signatureCounter=$signatureCounter, logTimeSeconds=$logTimeSeconds, serialNumber=${serialNumber.contentToString()})"
    }
}
