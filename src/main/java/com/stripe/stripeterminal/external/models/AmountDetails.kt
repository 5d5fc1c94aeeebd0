/*
 * Holds an optional Tip value, parcelable and readable or writable as JSON through Moshi.
 */
package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AmountDetails(
    val tip: Tip? = null
) : Parcelable
