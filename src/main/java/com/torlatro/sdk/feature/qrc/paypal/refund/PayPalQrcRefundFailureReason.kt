/*
 * Lists the reasons a PayPal QRC refund can fail as Parcelable FailureReason values so they can
 * travel in a Bundle or Intent. There is one nested subclass per reason, and none of them holds
 * data. writeToParcel writes one int, and each Creator reads that int back, ignores it and returns
 * a new instance. Because the base class is abstract rather than sealed, a when over these reasons
 * needs an else branch. None of the classes defines equals, so an unparcelled reason is a
 * different object from the one written. Test reasons with is, not ==.
 */
package com.torlatro.sdk.feature.qrc.paypal.refund

import android.os.Parcel
import android.os.Parcelable
import com.torlatro.sdk.ui.FailureReason

/**
 * The constructor is private, so only the classes nested here can extend this type. Each one
 * passes its own label.
 */
abstract class PayPalQrcRefundFailureReason private constructor(private val toString: String) :
    Parcelable,
    FailureReason {
    /**
     * Prefixes the label with the class name. For NotAuthenticated this gives
     * "PayPalQrcRefundFailureReason#NotAuthenticated".
     */
    override fun toString() = "PayPalQrcRefundFailureReason#$toString"

    class NotAuthenticated : PayPalQrcRefundFailureReason("NotAuthenticated") {
        /**
         * Zero: the parcel holds no file descriptors.
         */
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes exactly one int. The Creator must read exactly one int, or later values in
            // the same parcel would be read from the wrong position.
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotAuthenticated> = Creator()
        }

        class Creator : Parcelable.Creator<NotAuthenticated> {
            override fun createFromParcel(parcel: Parcel): NotAuthenticated {
                // The value is discarded, but reading it moves the parcel past this entry.
                parcel.readInt()
                return NotAuthenticated()
            }

            /**
             * For example, newArray(3) returns an array of three nulls for the framework to fill.
             */
            override fun newArray(size: Int) = arrayOfNulls<NotAuthenticated>(size)
        }
    }

    /**
     * Same one-int layout as NotAuthenticated. toString gives
     * "PayPalQrcRefundFailureReason#NotAuthorized".
     */
    class NotAuthorized : PayPalQrcRefundFailureReason("NotAuthorized") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotAuthorized> = Creator()
        }

        class Creator : Parcelable.Creator<NotAuthorized> {
            override fun createFromParcel(parcel: Parcel): NotAuthorized {
                parcel.readInt()
                // Each read builds a fresh object, so identity is never kept across a parcel round
                // trip.
                return NotAuthorized()
            }

            override fun newArray(size: Int) = arrayOfNulls<NotAuthorized>(size)
        }
    }

    /**
     * Holds no refund data, so the parcel carries only the reason type and its single int.
     */
    class AlreadyRefunded : PayPalQrcRefundFailureReason("AlreadyRefunded") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AlreadyRefunded> = Creator()
        }

        class Creator : Parcelable.Creator<AlreadyRefunded> {
            override fun createFromParcel(parcel: Parcel): AlreadyRefunded {
                parcel.readInt()
                return AlreadyRefunded()
            }

            override fun newArray(size: Int) = arrayOfNulls<AlreadyRefunded>(size)
        }
    }

    /**
     * This is a separate type from PayPalQrcRetrieveFailureReason.NotFound, so a retrieve NotFound
     * is never an instance of this class.
     */
    class NotFound : PayPalQrcRefundFailureReason("NotFound") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotFound> = Creator()
        }

        class Creator : Parcelable.Creator<NotFound> {
            override fun createFromParcel(parcel: Parcel): NotFound {
                parcel.readInt()
                return NotFound()
            }

            override fun newArray(size: Int) = arrayOfNulls<NotFound>(size)
        }
    }

    /**
     * Holds no amount, so neither a limit nor the requested value passes through the parcel.
     */
    class AmountTooHigh : PayPalQrcRefundFailureReason("AmountTooHigh") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AmountTooHigh> = Creator()
        }

        class Creator : Parcelable.Creator<AmountTooHigh> {
            override fun createFromParcel(parcel: Parcel): AmountTooHigh {
                parcel.readInt()
                return AmountTooHigh()
            }

            override fun newArray(size: Int) = arrayOfNulls<AmountTooHigh>(size)
        }
    }

    /**
     * toString gives "PayPalQrcRefundFailureReason#PartialRefundNotSupported".
     */
    class PartialRefundNotSupported : PayPalQrcRefundFailureReason("PartialRefundNotSupported") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PartialRefundNotSupported> = Creator()
        }

        class Creator : Parcelable.Creator<PartialRefundNotSupported> {
            override fun createFromParcel(parcel: Parcel): PartialRefundNotSupported {
                parcel.readInt()
                return PartialRefundNotSupported()
            }

            override fun newArray(size: Int) = arrayOfNulls<PartialRefundNotSupported>(size)
        }
    }

    /**
     * Parcels like the other reasons: one int written, and one int read and ignored.
     */
    class InsufficientFunds : PayPalQrcRefundFailureReason("InsufficientFunds") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InsufficientFunds> = Creator()
        }

        class Creator : Parcelable.Creator<InsufficientFunds> {
            override fun createFromParcel(parcel: Parcel): InsufficientFunds {
                parcel.readInt()
                return InsufficientFunds()
            }

            override fun newArray(size: Int) = arrayOfNulls<InsufficientFunds>(size)
        }
    }

    /**
     * Holds no time value. Only the reason type survives parcelling.
     */
    class RefundExpired : PayPalQrcRefundFailureReason("RefundExpired") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RefundExpired> = Creator()
        }

        class Creator : Parcelable.Creator<RefundExpired> {
            override fun createFromParcel(parcel: Parcel): RefundExpired {
                parcel.readInt()
                return RefundExpired()
            }

            override fun newArray(size: Int) = arrayOfNulls<RefundExpired>(size)
        }
    }

    /**
     * Unrelated to PayPalQrcRetrieveFailureReason.TechnicalError despite the shared name, so is
     * checks do not cross between the two.
     */
    class TechnicalError : PayPalQrcRefundFailureReason("TechnicalError") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TechnicalError> = Creator()
        }

        class Creator : Parcelable.Creator<TechnicalError> {
            override fun createFromParcel(parcel: Parcel): TechnicalError {
                parcel.readInt()
                return TechnicalError()
            }

            override fun newArray(size: Int) = arrayOfNulls<TechnicalError>(size)
        }
    }

    /**
     * Also shares its name with a retrieve reason, but is a distinct type.
     */
    class NetworkError : PayPalQrcRefundFailureReason("NetworkError") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NetworkError> = Creator()
        }

        class Creator : Parcelable.Creator<NetworkError> {
            override fun createFromParcel(parcel: Parcel): NetworkError {
                parcel.readInt()
                return NetworkError()
            }

            override fun newArray(size: Int) = arrayOfNulls<NetworkError>(size)
        }
    }

    /**
     * Its label is just "Failed", so toString gives "PayPalQrcRefundFailureReason#Failed".
     */
    class Failed : PayPalQrcRefundFailureReason("Failed") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Failed> = Creator()
        }

        class Creator : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed {
                parcel.readInt()
                // Like every Creator here, it returns a new instance and ignores the int it read.
                return Failed()
            }

            override fun newArray(size: Int) = arrayOfNulls<Failed>(size)
        }
    }
}
