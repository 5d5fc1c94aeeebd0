/*
 * Holds optional access and refresh tokens with an expiry date and scopes, and can be written to
 * and read from an Android Parcel; the default expiry is set one second before the object is
 * created.
 */
package com.zalsavel.android.auth.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class OAuthTokens(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expirationDate: Date = Date(System.currentTimeMillis() - 1000),
    val scopes: List<String> = emptyList(),
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them; a null date becomes the
     * current time and a null list becomes empty.
     */
    constructor(parcel: Parcel) : this(
        accessToken = parcel.readString(),
        refreshToken = parcel.readString(),
        expirationDate = parcel.readSerializable() as Date? ?: Date(),
        scopes = parcel.createStringArrayList() ?: emptyList(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
        parcel.writeSerializable(expirationDate)
        parcel.writeStringList(scopes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OAuthTokens> {
        override fun createFromParcel(parcel: Parcel): OAuthTokens = OAuthTokens(parcel)

        override fun newArray(size: Int): Array<OAuthTokens?> = arrayOfNulls(size)
    }
}
