/*
 * Maps reader colours to fixed integer codes used for serialization and Parcel transport; lookups
 * go by code rather than by enum ordinal.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import android.os.Parcel
import android.os.Parcelable

enum class ReaderColor private constructor(private val color: Int) : Parcelable {
    Unknown(0),
    White(1),
    Black(2),
    Ocean(3);

    internal fun serialize(): Int {
        return color
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery can find it; reading back from a Parcel
     * goes through deserialize.
     */
    companion object CREATOR : Parcelable.Creator<ReaderColor> {
        @JvmStatic
        internal fun deserialize(color: Int): ReaderColor {
            // An unknown code, for example 7, throws RuntimeException instead of falling back to
            // Unknown.
            return values().find { it.color == color } ?: throw RuntimeException("Unknown ordinal $color")
        }

        override fun createFromParcel(parcel: Parcel): ReaderColor {
            return deserialize(parcel.readInt())
        }

        override fun newArray(size: Int): Array<ReaderColor?> {
            return arrayOfNulls(size)
        }
    }
}
