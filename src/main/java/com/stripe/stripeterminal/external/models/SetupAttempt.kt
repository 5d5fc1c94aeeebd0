package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * One attempt to set up a payment method for a setup intent, with its outcome.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class SetupAttempt(
    val id: String,
    val applicationId: String?,
    val created: Long,
    val customerId: String?,
    val isLiveMode: Boolean,
    val onBehalfOfId: String?,
    val paymentMethodId: String?,
    val paymentMethodDetails: SetupIntentPaymentMethodDetails,
    val setupError: SetupError?,
    val setupIntentId: String?,
    val status: SetupAttemptStatus,
    val usage: SetupIntentUsage?
) : Parcelable
