package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonClass
import com.stripe.stripeterminal.external.api.ApiError

/**
 * A setup intent: a customer's payment method to be saved for later payments, its state and its
 * latest attempt.
 */
@JsonClass(generateAdapter = true)
data class SetupIntent(
    val id: String,
    val clientSecret: String?,
    val customerId: String?,
    val description: String?,
    val lastSetupError: ApiError?,
    val metadata: Map<String, String> = emptyMap(),
    val nextAction: SetupIntentNextAction?,
    val paymentMethodId: String?,
    val paymentMethodTypes: List<String> = emptyList(),
    val status: SetupIntentStatus?,
    val usage: SetupIntentUsage?,
    val applicationId: String?,
    val cancellationReason: SetupIntentCancellationReason?,
    val created: Long = 0,
    val latestAttemptUnion: SetupAttemptUnion?,
    val isLiveMode: Boolean = false,
    val mandateId: String?,
    val onBehalfOfId: String?,
    val paymentMethodOptions: PaymentMethodOptions?,
    val singleUseMandateId: String?
)
