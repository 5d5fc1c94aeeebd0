package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A Tip encapsulates the amount the customer elects to tip. This amount can
 * be equal to 0 if the customer decides not to tip.
 *
 * @property amount tip amount selected for the payment (e.g. for $5.00 the value should be passed as 500)
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Tip(
    val amount: Long? = null
) : Parcelable
