/*
 * Lists the reasons a refund can fail as a sealed family of parcelable objects, so a reason can
 * travel inside a Parcel. Every object writes the same marker value. The receiving side therefore
 * finds the type from the class name that writeParcelable stores and the CREATOR it locates
 * through that name, not from the marker. Each Creator must read exactly the one int its object
 * wrote.
 */
package com.torlatro.sdk.feature.qrc.refund

import android.os.Parcel
import android.os.Parcelable

// Each reason is a stateless singleton: a marker int is written and read back, and the single instance is returned.
sealed class RefundFailureReason : Parcelable {
    object NotAuthenticated : RefundFailureReason() {
        @JvmField
        val CREATOR: Parcelable.Creator<NotAuthenticated> = Creator()

        /**
         * Zero means the parcel content holds no file descriptors.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.writeInt(1)

        class Creator : Parcelable.Creator<NotAuthenticated> {
            override fun createFromParcel(parcel: Parcel): NotAuthenticated {
                // The value is read only to move the parcel past the marker and is not checked, so
                // any int there is accepted.
                parcel.readInt()
                return NotAuthenticated
            }

            // newArray returns an array of nulls of the requested size for the framework to fill
            // when it reads typed arrays.
            override fun newArray(size: Int): Array<NotAuthenticated?> = arrayOfNulls(size)
        }
    }

    object NotAuthorized : RefundFailureReason() {
        @JvmField
        val CREATOR: Parcelable.Creator<NotAuthorized> = Creator()

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.writeInt(1)

        class Creator : Parcelable.Creator<NotAuthorized> {
            override fun createFromParcel(parcel: Parcel): NotAuthorized {
                // Removing this read while writeToParcel still writes would leave the marker
                // unconsumed and shift every value read after this reason.
                parcel.readInt()
                return NotAuthorized
            }

            override fun newArray(size: Int): Array<NotAuthorized?> = arrayOfNulls(size)
        }
    }

    /**
     * Returning the object rather than a new instance keeps == comparisons and when branches
     * working after a round trip.
     */
    object AlreadyRefunded : RefundFailureReason() {
        @JvmField
        val CREATOR: Parcelable.Creator<AlreadyRefunded> = Creator()

        override fun describeContents(): Int = 0
        /**
         * The flags argument is ignored, since the only content is the constant marker.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.writeInt(1)

        class Creator : Parcelable.Creator<AlreadyRefunded> {
            override fun createFromParcel(parcel: Parcel): AlreadyRefunded {
                parcel.readInt()
                return AlreadyRefunded
            }

            override fun newArray(size: Int): Array<AlreadyRefunded?> = arrayOfNulls(size)
        }
    }

    object NotFound : RefundFailureReason() {
        @JvmField
        val CREATOR: Parcelable.Creator<NotFound> = Creator()

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.writeInt(1)

        class Creator : Parcelable.Creator<NotFound> {
            override fun createFromParcel(parcel: Parcel): NotFound {
                parcel.readInt()
                return NotFound
            }

            override fun newArray(size: Int): Array<NotFound?> = arrayOfNulls(size)
        }
    }

    object AmountTooHigh : RefundFailureReason() {
        @JvmField
        val CREATOR: Parcelable.Creator<AmountTooHigh> = Creator()

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.writeInt(1)

        /**
         * Creator is a named nested class, and an instance of it is made in the CREATOR
         * initializer above.
         */
        class Creator : Parcelable.Creator<AmountTooHigh> {
            override fun createFromParcel(parcel: Parcel): AmountTooHigh {
                parcel.readInt()
                return AmountTooHigh
            }

            override fun newArray(size: Int): Array<AmountTooHigh?> = arrayOfNulls(size)
        }
    }

    object PartialRefundNotSupported : RefundFailureReason() {
        @JvmField
        val CREATOR: Parcelable.Creator<PartialRefundNotSupported> = Creator()

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.writeInt(1)

        class Creator : Parcelable.Creator<PartialRefundNotSupported> {
            override fun createFromParcel(parcel: Parcel): PartialRefundNotSupported {
                parcel.readInt()
                return PartialRefundNotSupported
            }

            override fun newArray(size: Int): Array<PartialRefundNotSupported?> = arrayOfNulls(size)
        }
    }

    object InsufficientFunds : RefundFailureReason() {
        @JvmField
        val CREATOR: Parcelable.Creator<InsufficientFunds> = Creator()

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.writeInt(1)

        class Creator : Parcelable.Creator<InsufficientFunds> {
            override fun createFromParcel(parcel: Parcel): InsufficientFunds {
                parcel.readInt()
                return InsufficientFunds
            }

            // Every slot in the returned array starts as null.
            override fun newArray(size: Int): Array<InsufficientFunds?> = arrayOfNulls(size)
        }
    }

    object RefundExpired : RefundFailureReason() {
        @JvmField
        val CREATOR: Parcelable.Creator<RefundExpired> = Creator()

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.writeInt(1)

        class Creator : Parcelable.Creator<RefundExpired> {
            // Nothing beyond the marker is read, so this reason carries no extra data across the
            // parcel.
            override fun createFromParcel(parcel: Parcel): RefundExpired {
                parcel.readInt()
                return RefundExpired
            }

            override fun newArray(size: Int): Array<RefundExpired?> = arrayOfNulls(size)
        }
    }

    /**
     * Because the class is sealed, a when over RefundFailureReason with no else branch must list
     * every object here, including this one.
     */
    object TechnicalError : RefundFailureReason() {
        @JvmField
        val CREATOR: Parcelable.Creator<TechnicalError> = Creator()

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.writeInt(1)

        class Creator : Parcelable.Creator<TechnicalError> {
            override fun createFromParcel(parcel: Parcel): TechnicalError {
                parcel.readInt()
                return TechnicalError
            }

            override fun newArray(size: Int): Array<TechnicalError?> = arrayOfNulls(size)
        }
    }

    object NetworkError : RefundFailureReason() {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkError> = Creator()

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.writeInt(1)

        class Creator : Parcelable.Creator<NetworkError> {
            // The marker is read before returning even though its value is unused, keeping the
            // read count equal to the single write.
            override fun createFromParcel(parcel: Parcel): NetworkError {
                parcel.readInt()
                return NetworkError
            }

            override fun newArray(size: Int): Array<NetworkError?> = arrayOfNulls(size)
        }
    }

    /**
     * This object shares its simple name with PayPalQrcRefundResult.Failed, so code that uses both
     * must qualify one of them.
     */
    object Failed : RefundFailureReason() {
        @JvmField
        val CREATOR: Parcelable.Creator<Failed> = Creator()

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.writeInt(1)

        class Creator : Parcelable.Creator<Failed> {
            // Like every other reason, this returns the single instance after consuming the
            // marker.
            override fun createFromParcel(parcel: Parcel): Failed {
                parcel.readInt()
                return Failed
            }

            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
        }
    }
}
