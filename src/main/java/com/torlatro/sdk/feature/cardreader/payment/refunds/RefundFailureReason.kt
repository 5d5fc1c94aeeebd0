/*
 * Models the ways a refund can fail as a closed set of subclasses, each holding one user-facing
 * description string as its only state. Every subclass can be built in three ways: from a finished
 * string, from a string resource id plus Translations (translated with the device locale), or from
 * Translations alone, which uses that subclass's default resource. writeToParcel sends only the
 * description, and each subclass's CREATOR reads that one string back to rebuild the same
 * subclass. toString reports just the case name, never the text.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.torlatro.sdk.feature.cardreader.payment.R
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.ui.FailureReason

/**
 * Represents failure reasons for refunds, each carrying a translated description
 *
 * @see [FailureReason]
 */
sealed class RefundFailureReason : FailureReason {

    /** Generic refund failure */
    class Failed(val description: String) : RefundFailureReason() {

        /**
         * Resolves the resource through Translations with LocaleSource.Device before delegating to
         * the primary constructor, so the stored description is already final text and is not
         * translated again later, for example after a parcel round trip.
         */
        constructor(@StringRes description: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, description))

        /**
         * Supplies this case's default resource, refunds_failure_generic; callers wanting other
         * text use the two-argument constructor instead.
         */
        constructor(translations: Translations) : this(R.string.refunds_failure_generic, translations)

        /**
         * Returns only the case name, so the translated description never appears in logs or
         * string templates that rely on toString.
         */
        override fun toString() = "Failed"

        /**
         * Writes the description as the single parcel value and ignores flags; the CREATOR below
         * must read exactly one string to stay in step.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
        }

        /**
         * Zero means the parcel holds no file descriptors or other special objects.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so Android's parcel code can find it as a static field; it only ever
         * builds Failed, so the subclass is fixed by which creator reads.
         */
        companion object CREATOR : Parcelable.Creator<Failed?> {
            /**
             * A null parcel, or a null string in it, yields null rather than an instance; a parcel
             * holding "Refund failed" yields Failed("Refund failed").
             */
            override fun createFromParcel(parcel: Parcel?): Failed? {
                return parcel?.readString()?.let {
                    Failed(it)
                }
            }

            /**
             * Returns an array of the requested size filled with nulls, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size: Int): Array<Failed?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** Not authorized to perform the refund */
    class NotAuthorized(val description: String) : RefundFailureReason() {

        /**
         * Same path as in Failed: the resource is resolved once, at construction, with the device
         * locale.
         */
        constructor(@StringRes description: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, description))

        constructor(translations: Translations) : this(R.string.refunds_failure_not_authorized, translations)

        override fun toString() = "NotAuthorized"

        /**
         * Parcels the description alone, matching the single readString in this class's CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<NotAuthorized?> {
            /**
             * Returns null when the parcel or its string is missing, like every other creator
             * here.
             */
            override fun createFromParcel(parcel: Parcel?): NotAuthorized? {
                return parcel?.readString()?.let {
                    NotAuthorized(it)
                }
            }

            override fun newArray(size: Int): Array<NotAuthorized?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has the same three constructors and one-string parcel layout as the other cases; its default
     * text comes from refunds_failure_not_found.
     */
    class NotFound(val description: String) : RefundFailureReason() {

        constructor(@StringRes description: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, description))

        constructor(translations: Translations) : this(R.string.refunds_failure_not_found, translations)

        override fun toString() = "NotFound"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<NotFound?> {
            /**
             * Rebuilds NotFound from the one string written by writeToParcel above.
             */
            override fun createFromParcel(parcel: Parcel?): NotFound? {
                return parcel?.readString()?.let {
                    NotFound(it)
                }
            }

            override fun newArray(size: Int): Array<NotFound?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** The transaction can't be refunded */
    class NotRefundable(val description: String) : RefundFailureReason() {

        constructor(@StringRes description: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, description))

        /**
         * Uses the same generic resource as Failed, so without an explicit id the two cases show
         * identical text and differ only by type and toString.
         */
        constructor(translations: Translations) : this(R.string.refunds_failure_generic, translations)

        override fun toString() = "NotRefundable"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<NotRefundable?> {
            /**
             * Reads one string into a NotRefundable; the parcel carries no marker of its own
             * subclass, so it must be read with the creator of the class that wrote it.
             */
            override fun createFromParcel(parcel: Parcel?): NotRefundable? {
                return parcel?.readString()?.let {
                    NotRefundable(it)
                }
            }

            override fun newArray(size: Int): Array<NotRefundable?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same shape as the other cases; its default text is refunds_failure_partial_not_supported.
     */
    class PartialRefundNotSupported(val description: String) : RefundFailureReason() {

        constructor(@StringRes description: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, description))

        constructor(translations: Translations) : this(R.string.refunds_failure_partial_not_supported, translations)

        override fun toString() = "PartialRefundNotSupported"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PartialRefundNotSupported?> {
            override fun createFromParcel(parcel: Parcel?): PartialRefundNotSupported? {
                // A parcel with description "Partial refunds unavailable" comes back as
                // PartialRefundNotSupported with that exact text.
                return parcel?.readString()?.let {
                    PartialRefundNotSupported(it)
                }
            }

            override fun newArray(size: Int): Array<PartialRefundNotSupported?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** The transaction has already been refunded */
    class AlreadyRefunded(val description: String) : RefundFailureReason() {

        constructor(@StringRes description: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, description))

        /**
         * Defaults to refunds_failure_already_refunded.
         */
        constructor(translations: Translations) : this(R.string.refunds_failure_already_refunded, translations)

        override fun toString() = "AlreadyRefunded"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AlreadyRefunded?> {
            override fun createFromParcel(parcel: Parcel?): AlreadyRefunded? {
                // Null parcel or null string gives null, otherwise an AlreadyRefunded carrying the
                // stored text.
                return parcel?.readString()?.let {
                    AlreadyRefunded(it)
                }
            }

            override fun newArray(size: Int): Array<AlreadyRefunded?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** The refund amount is higher than the remaining refundable amount */
    class AmountTooHigh(val description: String) : RefundFailureReason() {

        /**
         * The resource id is translated with the device locale, never the locale of the card
         * reader or the transaction.
         */
        constructor(@StringRes description: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, description))

        constructor(translations: Translations) : this(R.string.refunds_failure_amount_too_high, translations)

        override fun toString() = "AmountTooHigh"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Returns AmountTooHigh rebuilt from the single description string.
         */
        companion object CREATOR : Parcelable.Creator<AmountTooHigh?> {
            override fun createFromParcel(parcel: Parcel?): AmountTooHigh? {
                return parcel?.readString()?.let {
                    AmountTooHigh(it)
                }
            }

            override fun newArray(size: Int): Array<AmountTooHigh?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same three constructors and parcel layout as the other cases; its default text is
     * refunds_failure_insufficient_funds.
     */
    class InsufficientFunds(val description: String) : RefundFailureReason() {

        constructor(@StringRes description: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, description))

        constructor(translations: Translations) : this(R.string.refunds_failure_insufficient_funds, translations)

        override fun toString() = "InsufficientFunds"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<InsufficientFunds?> {
            /**
             * Rebuilds InsufficientFunds from the one parcelled string, or returns null if it is
             * absent.
             */
            override fun createFromParcel(parcel: Parcel?): InsufficientFunds? {
                return parcel?.readString()?.let {
                    InsufficientFunds(it)
                }
            }

            override fun newArray(size: Int): Array<InsufficientFunds?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same shape as the other cases; its default resource is refunds_failure_expired.
     */
    class RefundExpired(val description: String) : RefundFailureReason() {

        constructor(@StringRes description: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, description))

        constructor(translations: Translations) : this(R.string.refunds_failure_expired, translations)

        override fun toString() = "RefundExpired"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RefundExpired?> {
            /**
             * Yields RefundExpired with the stored text, or null when the parcel or its string is
             * missing.
             */
            override fun createFromParcel(parcel: Parcel?): RefundExpired? {
                return parcel?.readString()?.let {
                    RefundExpired(it)
                }
            }

            override fun newArray(size: Int): Array<RefundExpired?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TechnicalError(val description: String) : RefundFailureReason() {

        /**
         * The parameter is named detailsResId here but is handled exactly like the description id
         * in the other cases.
         */
        constructor(@StringRes detailsResId: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, detailsResId))

        /**
         * Defaults to technical_error_abort_title, a resource outside the refunds_failure_ strings
         * used by most other cases.
         */
        constructor(translations: Translations) : this(R.string.technical_error_abort_title, translations)

        override fun toString() = "TechnicalError"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TechnicalError?> {
            /**
             * Rebuilds TechnicalError from the one string written by writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel?): TechnicalError? {
                return parcel?.readString()?.let {
                    TechnicalError(it)
                }
            }

            override fun newArray(size: Int): Array<TechnicalError?> {
                return arrayOfNulls(size)
            }
        }
    }

    class NetworkError(val description: String) : RefundFailureReason() {

        /**
         * Translates detailsResId with the device locale, as TechnicalError does.
         */
        constructor(@StringRes detailsResId: Int, translations: Translations) : this(translations.translate(Translations.LocaleSource.Device, detailsResId))

        /**
         * Defaults to no_internet_connection_error, which is also outside the refunds_failure_
         * group.
         */
        constructor(translations: Translations) : this(R.string.no_internet_connection_error, translations)

        override fun toString() = "NetworkError"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<NetworkError?> {
            /**
             * Returns null for a missing parcel or string, otherwise a NetworkError with the read
             * text.
             */
            override fun createFromParcel(parcel: Parcel?): NetworkError? {
                return parcel?.readString()?.let {
                    NetworkError(it)
                }
            }

            /**
             * Produces a nullable array of the given size, as every creator in this class does.
             */
            override fun newArray(size: Int): Array<NetworkError?> {
                return arrayOfNulls(size)
            }
        }
    }

}
