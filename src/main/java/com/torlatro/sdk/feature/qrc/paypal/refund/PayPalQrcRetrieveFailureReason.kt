/*
 * Lists the reasons retrieving a PayPal QRC refund can fail, using the same Parcelable pattern as
 * the refund reasons with five subclasses. Each writes one int, and its Creator reads that int
 * back, ignores it and builds a new instance. Because the class is sealed, a when over it can be
 * exhaustive without an else branch. Adding a subclass makes such a when fail to compile until the
 * new case is handled.
 */
package com.torlatro.sdk.feature.qrc.paypal.refund

import android.os.Parcel
import android.os.Parcelable
import com.torlatro.sdk.ui.FailureReason

/**
 * A private constructor on a sealed class means only these nested classes can extend it.
 */
sealed class PayPalQrcRetrieveFailureReason private constructor(
    private val toString: String
) : Parcelable, FailureReason {
    /**
     * For example, NetworkError prints "PayPalQrcRetrieveFailureReason#NetworkError".
     */
    override fun toString() = "PayPalQrcRetrieveFailureReason#$toString"

    class NotAuthenticated : PayPalQrcRetrieveFailureReason("NotAuthenticated") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // One int is written here. createFromParcel below must read exactly one to keep the
            // parcel position in step.
            parcel.writeInt(1)
        }

        companion object {
            /**
             * Kept as a JVM static field so the platform can find it when unparcelling.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<NotAuthenticated> = Creator()
        }

        class Creator : Parcelable.Creator<NotAuthenticated> {
            override fun createFromParcel(parcel: Parcel): NotAuthenticated {
                // Reads the int and ignores it. The returned object is new, not the one that was
                // written.
                parcel.readInt()
                return NotAuthenticated()
            }

            override fun newArray(size: Int) = arrayOfNulls<NotAuthenticated>(size)
        }
    }

    /**
     * toString gives "PayPalQrcRetrieveFailureReason#NotAuthorized".
     */
    class NotAuthorized : PayPalQrcRetrieveFailureReason("NotAuthorized") {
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
                return NotAuthorized()
            }

            override fun newArray(size: Int) = arrayOfNulls<NotAuthorized>(size)
        }
    }

    /**
     * Distinct from the refund NotFound, so is checks keep the two apart.
     */
    class NotFound : PayPalQrcRetrieveFailureReason("NotFound") {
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
     * Carries no detail about the error through the parcel. Only its type is kept.
     */
    class TechnicalError : PayPalQrcRetrieveFailureReason("TechnicalError") {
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

    class NetworkError : PayPalQrcRetrieveFailureReason("NetworkError") {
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
                // Consumes the one int written by writeToParcel before returning a new
                // NetworkError.
                parcel.readInt()
                return NetworkError()
            }

            override fun newArray(size: Int) = arrayOfNulls<NetworkError>(size)
        }
    }
}
