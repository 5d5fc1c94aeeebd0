/*
 * Carries a TSS's serial, in bytes and as hex, along with its signing algorithm, time format, text
 * encoding, public key and leaf certificate, and passes them across Android components as a
 * Parcelable value. Because three fields are byte arrays, equals and hashCode are written by hand
 * so that they compare array contents. AlgorithmPlain.get turns a dotted algorithm identifier into
 * an enum constant and falls back to UNKNOWN.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import android.util.Log
import kotlinx.parcelize.Parcelize

@Parcelize
data class TssDetails(
    val serial: ByteArray?,

    val serialNumberHex: String?,

    val algorithm: AlgorithmPlain?,

    val timeFormat: TimeFormat = TimeFormat.UNIX_TIME,

    val encoding: Encoding = Encoding.UTF_8,

    val publicKey: ByteArray?,

    val leafCertificate: ByteArray?
) : Parcelable {
    /**
     * A generated data class equals would compare the ByteArray fields by reference. Here they are
     * compared by content, so two copies holding the same bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TssDetails

        // Each array check follows the same pattern: null on both sides passes, null on only one
        // side fails, and otherwise the contents must match byte for byte.
        if (serial != null) {
            if (other.serial == null) return false
            if (!serial.contentEquals(other.serial)) return false
        } else if (other.serial != null) return false
        if (serialNumberHex != other.serialNumberHex) return false
        if (algorithm != other.algorithm) return false
        if (timeFormat != other.timeFormat) return false
        if (encoding != other.encoding) return false
        if (publicKey != null) {
            if (other.publicKey == null) return false
            if (!publicKey.contentEquals(other.publicKey)) return false
        } else if (other.publicKey != null) return false
        if (leafCertificate != null) {
            if (other.leafCertificate == null) return false
            if (!leafCertificate.contentEquals(other.leafCertificate)) return false
        } else if (other.leafCertificate != null) return false

        return true
    }

    /**
     * Mirrors equals by using contentHashCode for the arrays, so objects that are equal give the
     * same hash. A null field adds 0, and the running result is multiplied by 31 before each next
     * field is added.
     */
    override fun hashCode(): Int {
        var result = serial?.contentHashCode() ?: 0
        result = 31 * result + (serialNumberHex?.hashCode() ?: 0)
        result = 31 * result + (algorithm?.hashCode() ?: 0)
        result = 31 * result + timeFormat.hashCode()
        result = 31 * result + encoding.hashCode()
        result = 31 * result + (publicKey?.contentHashCode() ?: 0)
        result = 31 * result + (leafCertificate?.contentHashCode() ?: 0)
        return result
    }

    /**
     * value holds a readable name, while algorithm holds the dotted identifier that get matches
     * against.
     */
    enum class AlgorithmPlain(val value: String, val algorithm: String) {
        ECDSA_PLAIN_SHA224("ecdsa-plain-SHA224", "0.4.0.127.0.7.1.1.4.1.2"),
        ECDSA_PLAIN_SHA256("ecdsa-plain-SHA256", "0.4.0.127.0.7.1.1.4.1.3"),
        ECDSA_PLAIN_SHA384("ecdsa-plain-SHA384", "0.4.0.127.0.7.1.1.4.1.4"),
        ECDSA_PLAIN_SHA512("ecdsa-plain-SHA512", "0.4.0.127.0.7.1.1.4.1.5"),
        ECDSA_PLAIN_SHA3_224("ecdsa-plain-SHA3-224", "0.4.0.127.0.7.1.1.4.1.8"),
        ECDSA_PLAIN_SHA3_256("ecdsa-plain-SHA3-256", "0.4.0.127.0.7.1.1.4.1.9"),
        ECDSA_PLAIN_SHA3_384("ecdsa-plain-SHA3-384", "0.4.0.127.0.7.1.1.4.1.10"),
        ECDSA_PLAIN_SHA3_512("ecdsa-plain-SHA3-512", "0.4.0.127.0.7.1.1.4.1.11"),

        ECSDSA_PLAIN_SHA224("ecsdsa-plain-SHA224", "0.4.0.127.0.7.1.1.4.4.1"),
        ECSDSA_PLAIN_SHA256("ecsdsa-plain-SHA256", "0.4.0.127.0.7.1.1.4.4.2"),
        ECSDSA_PLAIN_SHA384("ecsdsa-plain-SHA384", "0.4.0.127.0.7.1.1.4.4.3"),
        ECSDSA_PLAIN_SHA512("ecsdsa-plain-SHA512", "0.4.0.127.0.7.1.1.4.4.4"),
        ECSDSA_PLAIN_SHA3_224("ecsdsa-plain-SHA3-224", "0.4.0.127.0.7.1.1.4.4.5"),
        ECSDSA_PLAIN_SHA3_256("ecsdsa-plain-SHA3-256", "0.4.0.127.0.7.1.1.4.4.6"),
        ECSDSA_PLAIN_SHA3_384("ecsdsa-plain-SHA3-384", "0.4.0.127.0.7.1.1.4.4.7"),
        ECSDSA_PLAIN_SHA3_512("ecsdsa-plain-SHA3-512", "0.4.0.127.0.7.1.1.4.4.8"),

        UNKNOWN("unknown", "");

        companion object {
            /**
             * Matches on the algorithm identifier, not on value, and the first matching constant
             * wins. An unmatched string logs a warning and returns UNKNOWN rather than throwing,
             * so callers never receive null.
             */
            fun get(algorithm: String): AlgorithmPlain {
                var algorithmPlain =
                    AlgorithmPlain.values().firstOrNull { algorithm == it.algorithm }

                if (algorithmPlain == null) {
                    Log.w(
                        "TssDetails.AlgorithmPlain", "Algorithm: $algorithm is unknown. You are probably using an obsolete version of the FCC API."
                    )

                    algorithmPlain = AlgorithmPlain.UNKNOWN
                }

                return algorithmPlain
            }
        }
    }

    /**
     * Unlike AlgorithmPlain, this enum and Encoding have no lookup helper, and each constant only
     * carries its string form in value.
     */
    enum class TimeFormat(val value: String) {
        UNIX_TIME("unixTime"),
        UTC_TIME("utcTime"),
        UTC_TIME_WITH_SECONDS("utcTimeWithSeconds"),
        GENERALIZED_TIME("generalizedTime"),
        GENERALIZED_TIME_WITH_MILLISECONDS("generalizedTimeWithMilliseconds"),
    }

    enum class Encoding(val value: String) {
        UTF_8("UTF-8"),
        ASCII("ASCII"),
    }
}
