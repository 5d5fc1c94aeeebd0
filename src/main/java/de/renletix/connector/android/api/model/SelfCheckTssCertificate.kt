/*
 * Describes a certificate from a TSS self check as a Parcelable value: PEM bytes, public key,
 * type, and end and revocation times in seconds. Equality and hashing are written by hand so that
 * the byte array compares by its content.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelfCheckTssCertificate(
    val pemCertificate: ByteArray?,
    val publicKey: ByteArray?,
    val type: SelfCheckTssCertificateType?,
    val endDateSeconds: Long?,
    val revocationDateSeconds: Long?
): Parcelable {

    // Compares the certificate by content; publicKey is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SelfCheckTssCertificate

        // A data class compares arrays by reference by default. Here, two nulls match, and two
        // non-null arrays must hold the same bytes.
        if (pemCertificate != null) {
            if (other.pemCertificate == null) return false
            if (!pemCertificate.contentEquals(other.pemCertificate)) return false
        } else if (other.pemCertificate != null) return false
        if (type != other.type) return false
        if (endDateSeconds != other.endDateSeconds) return false
        if (revocationDateSeconds != other.revocationDateSeconds) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing uses the same fields as equals, so equal certificates hash alike. A null field
        // adds 0.
        var result = pemCertificate?.contentHashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (endDateSeconds?.hashCode() ?: 0)
        result = 31 * result + (revocationDateSeconds?.hashCode() ?: 0)
        return result
    }

    // Enum for SelfCheckTssCertificateTypes
    enum class  SelfCheckTssCertificateType {
        END_IDENTITY,
        CA
    }
}
