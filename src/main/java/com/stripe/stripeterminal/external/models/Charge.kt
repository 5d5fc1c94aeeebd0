package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One charge of a payment intent.
 */
@Parcelize
data class Charge @JvmOverloads constructor(
    val id: String,
    val amount: Long,
    val currency: String?,
    val status: String?,
    val captured: Boolean = false,
    val description: String? = null,
    val statementDescriptorSuffix: String? = null,
    val paymentMethodDetails: PaymentMethodDetails? = null,
    val metadata: Map<String, String>? = null,
    var amountRefunded: Long = 0
) : Parcelable
