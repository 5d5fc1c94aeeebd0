package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The data required to proceed with the customer's next action.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SetupIntentNextAction(
    val redirectToUrl: RedirectUrl?,
    /**
     * Type of the next action to perform.
     */
    val type: String?
) : Parcelable
