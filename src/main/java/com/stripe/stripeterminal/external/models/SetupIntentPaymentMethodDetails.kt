package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * How a setup attempt's payment method was given: the card-present or the Interac-present
 * details, by [type].
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class SetupIntentPaymentMethodDetails(
    val type: PaymentMethodType? = null,
    val cardPresentDetails: SetupIntentCardPresentDetails? = null,
    val interacPresentDetails: SetupIntentCardPresentDetails? = null
) : Parcelable
