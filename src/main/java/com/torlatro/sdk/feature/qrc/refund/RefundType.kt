/*
 * Describes the two refund variants and lets them travel through Android Parcels: Full carries no
 * data and Partial carries a Long amount. Each variant has its own CREATOR, and the parcel holds
 * no marker of which variant was written. A reader must therefore use the CREATOR of the same
 * subclass that wrote it.
 */
package com.torlatro.sdk.feature.qrc.refund

import android.os.Parcel
import android.os.Parcelable

/**
 * Parameter model describing the type of the refund.
 */
sealed class RefundType : Parcelable {

    /***
     * Full refund with the amount refunded set to the total paid amount.
     */
    object Full : RefundType() {
        @Suppress("ClassName")
        @JvmField
        val CREATOR: Parcelable.Creator<Full> = Creator()

        class Creator : Parcelable.Creator<Full> {
            override fun newArray(size: Int): Array<out Full?> = arrayOfNulls(size)
            // Reads and discards the int that writeToParcel wrote, then returns the singleton.
            // Because the same object comes back, `== Full` still holds after unparcelling.
            override fun createFromParcel(source: Parcel): Full? = Full.apply {
                source.readInt()
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     *  Partial refund with a specified [amount].
     */
    class Partial(val amount: Long) : RefundType() {
        companion object {
            @Suppress("ClassName")
            @JvmField
            val CREATOR: Parcelable.Creator<Partial> = Creator()
        }

        class Creator : Parcelable.Creator<Partial> {
            override fun newArray(size: Int): Array<out Partial?> = arrayOfNulls(size)
            /**
             * Reads back the single long that writeToParcel wrote, so Partial(250) round-trips as
             * 250.
             */
            override fun createFromParcel(source: Parcel): Partial? =
                Partial(source.readLong())
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(amount)
        }
    }

}
