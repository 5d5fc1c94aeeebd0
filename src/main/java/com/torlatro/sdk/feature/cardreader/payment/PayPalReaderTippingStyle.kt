/*
 * Defines the tipping styles for PayPal readers as Parcelable values. Four styles are singletons
 * whose parcel form is one int marker, while PredefinedPercentage writes a presence flag followed
 * by the options' own data. Each creator reads back exactly what its writer wrote, so later fields
 * in the same parcel stay aligned. Singletons come back as the same instance, so equality checks
 * against them keep working.
 */
package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcel
import android.os.Parcelable

sealed class PayPalReaderTippingStyle : Parcelable {
    /** No tipping style. */
    object None : PayPalReaderTippingStyle() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The marker carries no information; it is written so createFromParcel has a matching
            // int to consume and discard.
            parcel.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<None> = object : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                parcel.readInt()
                return None
            }

            override fun newArray(size: Int) = arrayOfNulls<None>(size)
        }
    }

    /**
     * Uses predefined tipping percentages.
     *
     * @param options Allows for configuration of selectable percentages.
     */
    data class PredefinedPercentage(val options: TippingPercentageOptions?) : PayPalReaderTippingStyle() {
        override fun describeContents(): Int = 0
        /**
         * 0 means no options; 1 is followed by whatever TippingPercentageOptions writes for
         * itself.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = options.let {
            if (it == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        /**
         * As a companion named CREATOR, it becomes the static CREATOR field the platform looks up.
         */
        companion object CREATOR : Parcelable.Creator<PredefinedPercentage> {
            /**
             * The flag decides whether the options' creator is consulted at all, so a null
             * round-trips as null.
             */
            override fun createFromParcel(parcel: Parcel) = PredefinedPercentage(
                if (parcel.readInt() == 0)
                    null
                else
                    TippingPercentageOptions.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<PredefinedPercentage>(size)
        }
    }

    /**
     * Singleton style with the same one-marker parcel form as None.
     */
    object CustomAmount : PayPalReaderTippingStyle() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<CustomAmount> = object : Parcelable.Creator<CustomAmount> {
            override fun createFromParcel(parcel: Parcel): CustomAmount {
                parcel.readInt()
                return CustomAmount
            }

            override fun newArray(size: Int) = arrayOfNulls<CustomAmount>(size)
        }
    }

    /**
     * Singleton style; its one-int parcel form deserialises back to this same instance.
     */
    object SDKConfigured : PayPalReaderTippingStyle() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<SDKConfigured> = object : Parcelable.Creator<SDKConfigured> {
            override fun createFromParcel(parcel: Parcel): SDKConfigured {
                parcel.readInt()
                return SDKConfigured
            }

            override fun newArray(size: Int) = arrayOfNulls<SDKConfigured>(size)
        }
    }

    /**
     * Singleton style; its one-int parcel form deserialises back to this same instance.
     */
    object Default : PayPalReaderTippingStyle() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                parcel.readInt()
                return Default
            }

            override fun newArray(size: Int) = arrayOfNulls<Default>(size)
        }
    }
}
