/*
 * Parcelable model of a card's available networks and an optional preferred one, with a generated
 * JSON adapter.
 */
package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CardNetworks(
    val available: List<String> = emptyList(),

    val preferred: String? = null
) : Parcelable
