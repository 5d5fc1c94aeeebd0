/*
 * Parcelable pair of an ERS serial number and an expiration time in milliseconds.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginContext(
    val ersSerialNumber: String,
    val expirationTimeMillis: Long
) : Parcelable
