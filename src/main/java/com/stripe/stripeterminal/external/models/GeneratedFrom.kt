package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Where a card's details were generated from: the charge, its payment method details or the
 * setup attempt.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class GeneratedFrom(
    val charge: String? = null,
    val paymentMethodDetails: PaymentMethodDetails? = null,
    val setupAttempt: String? = null
) : Parcelable
