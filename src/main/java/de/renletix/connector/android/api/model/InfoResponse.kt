/*
 * Parcelable model for optional capacity counts and the supported update variant; every field
 * defaults to null, so a missing value stays null rather than getting a placeholder.
 */
package de.renletix.connector.android.api.model

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class InfoResponse(
    val maxNumberErs: Long? = null,
    val maxNumberTransactions: Long? = null,
    val currentNumberOfTransactions: Long? = null,
    val supportedUpdateVariant: SupportedUpdateVariantEnum? = null
) : Parcelable {

    /**
     * Versionsart des UpdateService (offen/geschlossen)
     * Values: SIGNED,UNSIGNED
     */
    enum class SupportedUpdateVariantEnum(val value: kotlin.String) {
        SIGNED("signed"),
        UNSIGNED("unsigned");

        override fun toString(): kotlin.String = value

        companion object {
            /**
             * Match is exact and case-sensitive: "signed" gives SIGNED, while "Signed" or any
             * unknown text gives null.
             */
            fun fromValue(text: kotlin.String): SupportedUpdateVariantEnum? =
                values().find { it.value == text }
        }
    }
}
