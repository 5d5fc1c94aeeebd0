/*
 * Carries the eight optional details of an API error, each possibly null, so that
 * InnerErrorJsonAdapter can map them to and from JSON and Android can pass them between components
 * as a Parcelable.
 */
package com.stripe.stripeterminal.external.serialization

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.stripe.stripeterminal.external.api.ApiErrorType
import com.stripe.stripeterminal.external.models.PaymentIntent
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@SuppressLint("ParcelCreator")
@Parcelize
data class InnerError(
    internal val charge: String?,
    internal val code: String?,
    internal val declineCode: String?,
    internal val docUrl: String?,
    internal val message: String?,
    internal val param: String?,
    internal val paymentIntent: PaymentIntent?,
    internal val type: ApiErrorType?
) : Parcelable
