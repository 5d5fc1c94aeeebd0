package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Payment method-specific configuration.
 *
 * @param card options for card payments.
 * @param cardPresent options for card-present payments.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class PaymentMethodOptions(
    val card: CardOptions?,
    val cardPresent: CardPresentOptions? = null
) : Parcelable
