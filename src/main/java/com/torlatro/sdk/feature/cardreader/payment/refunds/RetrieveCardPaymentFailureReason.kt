/*
 * Models the ways retrieving a card payment for a refund can fail, and each variant carries a
 * user-facing description. Each variant can take that text directly, or it can turn a string
 * resource id into text through Translations using the device locale. The one-argument
 * Translations constructor picks a fixed resource for each variant. Parceling writes only the
 * description, so each variant's CREATOR rebuilds the same type from that single string. toString
 * returns only the variant name and leaves the description out.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import android.os.Parcel
import android.os.Parcelable
import com.torlatro.sdk.feature.cardreader.payment.R
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.ui.FailureReason

sealed class RetrieveCardPaymentFailureReason : Parcelable, FailureReason {

    /**
     * The translated text for the failure, and the only state a variant writes to a parcel.
     */
    abstract val description: String

    class TechnicalError(override val description: String) :
        RetrieveCardPaymentFailureReason() {

        /**
         * Delegates to the id constructor with the technical-error abort title resource.
         */
        constructor(translations: Translations) : this(
            id = R.string.technical_error_abort_title,
            translations = translations)

        /**
         * Resolves the id with LocaleSource.Device, so the text follows the device locale.
         */
        constructor(id: Int, translations: Translations) : this(
            description = translations.translate(Translations.LocaleSource.Device, id)
        )

        /**
         * Returns the fixed variant name without the description, so the output is the same in any
         * locale.
         */
        override fun toString(): String = "TechnicalError"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // createFromParcel reads back exactly this one string, so the write and the read must
            // stay in step.
            parcel.writeString(description)
        }

        /**
         * Returns 0 because the parcel holds only a string and no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * A companion object named CREATOR becomes the static CREATOR field that Android looks up
         * to rebuild a Parcelable.
         */
        companion object CREATOR : Parcelable.Creator<TechnicalError> {
            // Yields null when the parcel carries no description
            override fun createFromParcel(parcel: Parcel?): TechnicalError? =
                parcel?.readString()?.let { TechnicalError(it) }

            /**
             * The slots start as null and are filled by the caller.
             */
            override fun newArray(size: Int): Array<TechnicalError?> = arrayOfNulls(size)
        }
    }

    class NetworkError(override val description: String) : RetrieveCardPaymentFailureReason() {
        /**
         * Uses the no-internet-connection resource, the same reason the response callback reports
         * for transport and body failures.
         */
        constructor(translations: Translations) : this(
            id = R.string.no_internet_connection_error,
            translations = translations)

        /**
         * Resolves the id the same way as TechnicalError, through the device locale.
         */
        constructor(id: Int, translations: Translations) : this(
            description = translations.translate(Translations.LocaleSource.Device, id)
        )

        override fun toString(): String = "NetworkError"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<NetworkError> {
            // Yields null when the parcel carries no description
            override fun createFromParcel(parcel: Parcel?): NetworkError? =
                parcel?.readString()?.let { NetworkError(it) }

            override fun newArray(size: Int): Array<NetworkError?> = arrayOfNulls(size)
        }
    }

    class NotAuthorized(override val description: String) : RetrieveCardPaymentFailureReason() {
        /**
         * Uses the refunds not-authorized resource; the response callback picks this variant for
         * HTTP codes 401 through 403.
         */
        constructor(translations: Translations) : this(
            id = R.string.refunds_failure_not_authorized,
            translations = translations)

        constructor(id: Int, translations: Translations) : this(
            description = translations.translate(Translations.LocaleSource.Device, id)
        )

        override fun toString(): String = "NotAuthorized"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<NotAuthorized> {
            // Yields null when the parcel carries no description
            override fun createFromParcel(parcel: Parcel?): NotAuthorized? =
                parcel?.readString()?.let { NotAuthorized(it) }

            override fun newArray(size: Int): Array<NotAuthorized?> = arrayOfNulls(size)
        }
    }

    class NotFound(override val description: String) : RetrieveCardPaymentFailureReason() {
        /**
         * Uses the refunds not-found resource; the response callback picks this variant for HTTP
         * 404.
         */
        constructor(translations: Translations) : this(
            id = R.string.refunds_failure_not_found,
            translations = translations)

        constructor(id: Int, translations: Translations) : this(
            description = translations.translate(Translations.LocaleSource.Device, id)
        )

        override fun toString(): String = "NotFound"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<NotFound> {
            // Yields null when the parcel carries no description
            override fun createFromParcel(parcel: Parcel?): NotFound? =
                parcel?.readString()?.let { NotFound(it) }

            override fun newArray(size: Int): Array<NotFound?> = arrayOfNulls(size)
        }
    }
}
