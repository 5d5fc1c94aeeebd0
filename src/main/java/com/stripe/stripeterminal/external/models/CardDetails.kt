/*
 * Parcelable card data model that Moshi serializes through a generated adapter; every property has
 * a default, so an instance can be built from any subset of them.
 */
package com.stripe.stripeterminal.external.models

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@SuppressLint("ParcelCreator")
@Parcelize
data class CardDetails(
    val brand: String? = null,

    val country: String? = null,

    val expMonth: Int = 0,

    val expYear: Int = 0,

    val fingerprint: String? = null,

    val funding: String? = null,

    val generatedFrom: GeneratedFrom? = null,

    val last4: String? = null
) : Parcelable {
    /**
     * Prints brand, country, funding, generatedFrom and last4 as they are, but writes a fixed mask
     * in place of expMonth, expYear and fingerprint, so logging an instance leaves their values
     * out.
     */
    override fun toString() =
        "CardDetails(" +
            "brand=$brand, " +
            "country=$country, " +
            "expMonth=██, " +
            "expYear=██, " +
            "fingerprint=██, " +
            "funding=$funding, " +
            "generatedFrom=$generatedFrom, " +
            "last4=$last4)"
}
