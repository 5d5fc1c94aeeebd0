package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A payment method: the card (or the card read by a reader) that pays, by [type].
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PaymentMethod(
    val id: String,
    val cardDetails: CardDetails? = null,
    val cardPresentDetails: CardPresentDetails? = null,
    val created: Long = 0,
    val customer: String? = null,
    val livemode: Boolean = false,
    val metadata: Map<String, String>? = null,
    val type: String? = null,
    val interacPresentDetails: CardPresentDetails? = null
) : Parcelable
