/*
 * Lists the supported reader models, each with a fixed integer code that is used for int
 * serialization and for Parcel transport, and maps each model to string identifiers. Parcel
 * writing stores the code and reading resolves it back through deserialize, so every code must
 * stay unique and unchanged.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import android.os.Parcel
import android.os.Parcelable

enum class ReaderModel(private val model: Int) : Parcelable {
    DatecsV1(1),
    DatecsV2(2),
    DatecsV3(6),
    DatecsTouchV1(5);

    /**
     * Runs once per constant when the enum is loaded, so adding a constant with code 3 or 4 throws
     * AssertionError on first use of the enum.
     */
    init {
        if (model == 3 || model == 4) {
            throw AssertionError("these values were used for Miura, should NOT use anymore")
        }
    }

    /**
     * See [identifier]
     */
    fun hasIdentifier(identifier: String) = when (this) {
        DatecsV3 -> "com.zalsavel.reader.datecs.3" == identifier
        DatecsV2 -> "com.zalsavel.reader.datecs.2" == identifier
        // DatecsV1 accepts both strings that identifier() can return for it, with and without
        // contactless.
        DatecsV1 -> "com.zalsavel.reader.datecs.1" == identifier ||
                "com.zalsavel.reader.datecs.1.no_ctls" == identifier

        DatecsTouchV1 -> "com.zalsavel.reader.datecs.touch.1" == identifier
    }

    fun identifier(capabilities: ReaderCapabilities) = when (this) {
        DatecsV3 -> "com.zalsavel.reader.datecs.3"
        DatecsV2 -> "com.zalsavel.reader.datecs.2"
        // Example: a DatecsV1 whose capabilities report no contactless gets the ".no_ctls"
        // identifier.
        DatecsV1 -> if (capabilities.hasContactless) "com.zalsavel.reader.datecs.1" else "com.zalsavel.reader.datecs.1.no_ctls"
        DatecsTouchV1 -> "com.zalsavel.reader.datecs.touch.1"
    }

    /**
     * Unlike identifier(), DatecsV1 always gets the contactless form here, whatever its
     * capabilities.
     */
    fun identifierInDirectPair() = when (this) {
        DatecsV3 -> "com.zalsavel.reader.datecs.3"
        DatecsV2 -> "com.zalsavel.reader.datecs.2"
        DatecsV1 -> "com.zalsavel.reader.datecs.1"
        DatecsTouchV1 -> "com.zalsavel.reader.datecs.touch.1"
    }

    fun serialize(): Int = model

    override fun toString(): String {
        return when (this) {
            DatecsV3 -> "DatecsV3"
            DatecsV2 -> "DatecsV2"
            DatecsV1 -> "DatecsV1"
            DatecsTouchV1 -> "DatecsTouchV1"
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(model)
    }

    companion object CREATOR : android.os.Parcelable.Creator<ReaderModel> {
        /**
         * deserialize returns null for a code no constant has, such as 3, and createFromParcel
         * turns that null into an IllegalStateException.
         */
        @JvmStatic
        fun deserialize(i: Int) = values().find { it.model == i }

        override fun createFromParcel(parcel: android.os.Parcel): ReaderModel {
            return deserialize(parcel.readInt()) ?: error("Should never happen")
        }

        override fun newArray(size: Int): Array<ReaderModel?> {
            return arrayOfNulls(size)
        }
    }
}
