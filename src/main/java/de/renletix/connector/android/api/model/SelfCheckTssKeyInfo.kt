/*
 * Describes a TSS signing key from a self check as a Parcelable value: serial number bytes, state,
 * certificates, signature algorithm and last signature counter. equals and hashCode are written by
 * hand so that the serial number compares by its bytes. The certificate list relies on each
 * certificate's own content-based equality.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelfCheckTssKeyInfo(
    val serialNumber: ByteArray?,
    val state: SelfCheckTssSigningKeyState?,
    val certificates: List<SelfCheckTssCertificate>,
    val signatureAlgorithm: String?,
    val lastSignatureCounter: Long?
): Parcelable {

    // Compares the serial number by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SelfCheckTssKeyInfo

        if (serialNumber != null) {
            if (other.serialNumber == null) return false
            if (!serialNumber.contentEquals(other.serialNumber)) return false
        } else if (other.serialNumber != null) return false
        if (state != other.state) return false
        // List equality checks elements pairwise with SelfCheckTssCertificate.equals. Certificates
        // that differ only in publicKey still count as equal.
        if (certificates != other.certificates) return false
        if (signatureAlgorithm != other.signatureAlgorithm) return false
        if (lastSignatureCounter != other.lastSignatureCounter) return false

        return true
    }

    /**
     * Every field used in equals feeds the hash, so equal key infos get equal hashes. serialNumber
     * is hashed by its content, and a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = serialNumber?.contentHashCode() ?: 0
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + certificates.hashCode()
        result = 31 * result + (signatureAlgorithm?.hashCode() ?: 0)
        result = 31 * result + (lastSignatureCounter?.hashCode() ?: 0)
        return result
    }

    // Enum for SelfCheckTssSigningKeyStates
    enum class SelfCheckTssSigningKeyState {
        ACTIVE,
        NONACTIVE
    }

}
