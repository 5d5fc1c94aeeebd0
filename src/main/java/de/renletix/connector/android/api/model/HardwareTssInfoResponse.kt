/*
 * Parcelable wrapper carrying one hardware serial number string.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HardwareTssInfoResponse(
    val hwSerialNumberHex: String,
) : Parcelable {}
