package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonClass

/**
 * A refund of a charge. [status] is the API's status string ("succeeded", "pending", "failed" ...).
 */
@JsonClass(generateAdapter = true)
data class Refund @JvmOverloads constructor(
    val id: String,
    val amount: Long?,
    val chargeId: String?,
    val currency: String?,
    val description: String?,
    val metadata: Map<String, String>?,
    val paymentIntentId: String?,
    val reason: String?,
    val created: Long?,
    val status: String?,
    val balanceTransaction: String?,
    val failureBalanceTransaction: String?,
    val failureReason: String?,
    val receiptNumber: String?,
    val sourceTransferReversal: String?,
    val transferReversal: String?,
    val paymentMethodDetails: PaymentMethodDetails? = null
)
