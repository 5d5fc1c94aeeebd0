package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * An object representing an error from a setup operation.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class SetupError(
    /**
     * For some error types, this field indicates specific error that occurred.
     */
    val code: String?,

    /**
     * Decline code.
     */
    val declineCode: String?,

    /**
     * A URL with additional details about the error.
     */
    val docUrl: String?,

    /**
     * A message explaining details of the error.
     */
    val message: String?,

    /**
     * If the error is parameter-specific, the parameter related to the error.
     */
    val param: String?,

    /**
     * The payment method that caused this error.
     */
    val paymentMethod: PaymentMethod?,

    /**
     * The type of payment method that caused the error.
     */
    val paymentMethodType: String?,

    /**
     * The type of error.
     */
    val type: SetupErrorType
) : Parcelable
