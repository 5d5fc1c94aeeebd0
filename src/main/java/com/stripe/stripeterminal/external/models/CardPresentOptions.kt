/*
 * Parcelable card-present options holding an optional routing setting, with a generated Moshi JSON
 * adapter.
 */
package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CardPresentOptions(
    val routing: CardPresentRoutingOptions?
) : Parcelable
