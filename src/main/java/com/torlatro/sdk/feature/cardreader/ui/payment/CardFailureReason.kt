/*
 * Defines the closed set of reasons a card payment can fail, each writable to an Android Parcel
 * through FailureReason. Five reasons carry no data: they write nothing, and their CREATOR simply
 * builds a new instance. TechnicalError carries a description and an optional transaction id,
 * written and read back in that order. The data-free reasons are classes rather than objects and
 * don't override equals, so an instance read from a parcel is never equal to the one written;
 * compare them by type with is.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import android.os.Parcel
import android.os.Parcelable
import com.torlatro.sdk.ui.FailureReason

public sealed class CardFailureReason : FailureReason {

    public class IllegalArguments : CardFailureReason() {

        override fun describeContents(): Int = 0

        /**
         * Nothing is written, which matches createFromParcel reading nothing; the same holds for
         * every data-free reason below.
         */
        override fun writeToParcel(dest: Parcel?, flags: Int) {
            // no-op
        }

        /**
         * Naming the companion CREATOR produces the static CREATOR field that Android looks up
         * when reading this type from a parcel.
         */
        public companion object CREATOR : Parcelable.Creator<IllegalArguments> {
            override fun createFromParcel(source: Parcel): IllegalArguments = IllegalArguments()
            override fun newArray(size: Int): Array<IllegalArguments?> = arrayOfNulls(size)
        }
    }

    public class NotAuthorized : CardFailureReason() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel?, flags: Int) {
            // no-op
        }

        public companion object CREATOR : Parcelable.Creator<NotAuthorized> {
            override fun createFromParcel(source: Parcel): NotAuthorized = NotAuthorized()
            override fun newArray(size: Int): Array<NotAuthorized?> = arrayOfNulls(size)
        }
    }

    public class AboveMaximum : CardFailureReason() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel?, flags: Int) {
            // no-op
        }

        public companion object CREATOR : Parcelable.Creator<AboveMaximum> {
            override fun createFromParcel(source: Parcel): AboveMaximum = AboveMaximum()
            override fun newArray(size: Int): Array<AboveMaximum?> = arrayOfNulls(size)
        }
    }

    public class BelowMinimum : CardFailureReason() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel?, flags: Int) {
            // no-op
        }

        public companion object CREATOR : Parcelable.Creator<BelowMinimum> {
            override fun createFromParcel(source: Parcel): BelowMinimum = BelowMinimum()
            override fun newArray(size: Int): Array<BelowMinimum?> = arrayOfNulls(size)
        }
    }

    public class NetworkError : CardFailureReason() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel?, flags: Int) {
            // no-op
        }

        public companion object CREATOR : Parcelable.Creator<NetworkError> {
            override fun createFromParcel(source: Parcel): NetworkError = NetworkError()
            override fun newArray(size: Int): Array<NetworkError?> = arrayOfNulls(size)
        }
    }

    public class TechnicalError(
        internal val description: String,
        internal val transactionId: String? = null,
    ) : CardFailureReason() {
        /**
         * The transaction id comes first without a label; for example, description "timeout" with
         * a null id prints as TechnicalError[null, description=timeout].
         */
        override fun toString(): String = "TechnicalError[$transactionId, description=$description]"

        override fun describeContents(): Int = 0

        /**
         * Order must match createFromParcel: description first, then transactionId, which
         * writeString accepts as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
            dest.writeString(transactionId)
        }

        public companion object CREATOR : Parcelable.Creator<TechnicalError> {
            override fun createFromParcel(source: Parcel?): TechnicalError? {
                // A null parcel or a null first string yields null instead of a TechnicalError, so
                // a missing description never reaches the non-null constructor parameter;
                // transactionId may still come back null.
                val description = source?.readString() ?: return null
                val transactionId = source.readString()
                return TechnicalError(description, transactionId)
            }

            override fun newArray(size: Int): Array<TechnicalError?> = arrayOfNulls(size)
        }
    }
}
