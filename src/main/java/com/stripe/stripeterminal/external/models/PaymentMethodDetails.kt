package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a charge was paid: the card-present or the Interac-present details, by [type].
 */
@Parcelize
data class PaymentMethodDetails @JvmOverloads constructor(
    val type: PaymentMethodType? = null,
    val cardPresentDetails: CardPresentDetails? = null,
    val interacPresentDetails: CardPresentDetails? = null
) : Parcelable
