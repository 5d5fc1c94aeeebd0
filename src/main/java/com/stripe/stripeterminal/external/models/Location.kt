package com.stripe.stripeterminal.external.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A Location represents a grouping of readers.
 *
 * @property id The ID of the Location object.
 * @property address The full address of the Location.
 * @property displayName The display name of the Location.
 * @property livemode Whether the Location exists in live mode or test mode.
 * @property metadata Set of key-value pairs that you can attach to a Location object.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Location @JvmOverloads constructor(
    var id: String? = null,
    var address: Address? = null,
    var displayName: String? = null,
    var livemode: Boolean? = null,
    var metadata: Map<String, String>? = null
) : Parcelable
