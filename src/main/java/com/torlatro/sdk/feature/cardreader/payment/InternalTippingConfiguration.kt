package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcel
import android.os.Parcelable
import com.torlatro.sdk.feature.cardreader.readers.core.extensions.Build

/**
 * @property torlatroReaderTippingStyle Tipping style used for Torlatro card readers
 * @property payPalReaderTippingStyle Tipping style used for PayPal card readers
 */
data class InternalTippingConfiguration(
    val torlatroReaderTippingStyle: InternalTorlatroReaderTippingStyle = InternalTorlatroReaderTippingStyle.None,
    val payPalReaderTippingStyle: PayPalReaderTippingStyle = PayPalReaderTippingStyle.None
) : Parcelable {

    /**
     * On a Torlatro terminal build, tipping counts as enabled even when both styles are None.
     */
    fun isTippingEnabled(): Boolean = torlatroReaderTippingStyle != InternalTorlatroReaderTippingStyle.None
        || payPalReaderTippingStyle != PayPalReaderTippingStyle.None
        || Build.isTorlatroTerminal()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match createFromParcel: the enum name first, then the PayPal style
        // parcelable.
        parcel.writeString(torlatroReaderTippingStyle.name)
        parcel.writeParcelable(payPalReaderTippingStyle, flags)
    }

    companion object CREATOR : Parcelable.Creator<InternalTippingConfiguration> {
        /**
         * valueOf throws if the stored name is not a constant. A null string fails on the non-null
         * assertion.
         */
        override fun createFromParcel(parcel: Parcel) = InternalTippingConfiguration(
            torlatroReaderTippingStyle = InternalTorlatroReaderTippingStyle.valueOf(parcel.readString()!!),
            payPalReaderTippingStyle = parcel.readParcelable(InternalTippingConfiguration::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<InternalTippingConfiguration>(size)
    }
}
