package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A payment intent: the amount to collect, its state and, once confirmed, its charges.
 */
@Parcelize
data class PaymentIntent @JvmOverloads constructor(
    val id: String?,
    val amount: Long,
    val currency: String?,
    var status: PaymentIntentStatus? = PaymentIntentStatus.REQUIRES_PAYMENT_METHOD,
    val created: Long = 0,
    val captureMethod: String? = null,
    val clientSecret: String? = null,
    val description: String? = null,
    val statementDescriptor: String? = null,
    val livemode: Boolean = false,
    val metadata: Map<String, String>? = null,
    val paymentMethodTypes: List<PaymentMethodType> = emptyList(),
    var paymentMethodId: String? = null,
    var paymentMethod: PaymentMethodDetails? = null,
    var charges: List<Charge> = emptyList(),
    var amountReceived: Long = 0
) : Parcelable
