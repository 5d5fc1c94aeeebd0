/*
 * Parcelable setup data in which only fccId and fccSecret are required; log-upload consent
 * defaults to true and the other fields default to null.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import de.renletix.connector.android.api.utils.hideValue
import kotlinx.parcelize.Parcelize

@Parcelize
data class InitData(
    val fccId: String,
    val fccSecret: String,
    val adminPuk: String? = null,
    val sdCardUri: String? = null,
    val cspRequestTimeoutMillis: String? = null,
    val fccLogUploadConsent: Boolean = true,
    val uploadFileSizeArchiveThreshold: Long? = null
) : Parcelable {
    /**
     * Passes fccSecret and adminPuk through hideValue instead of printing them; consent and
     * threshold are left out.
     */
    override fun toString() =
        "InitData(fccId='$fccId', fccSecret='${fccSecret.hideValue()}', adminPuk=${adminPuk.hideValue()}, sdCardUri=$sdCardUri, cspRequestTimeoutMillis=$cspRequestTimeoutMillis)"
}
