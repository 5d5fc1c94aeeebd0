package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The EMV values that a card-present receipt must show.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ReceiptDetails @JvmOverloads constructor(
    val accountType: String?,
    val authorizationCode: String? = null,
    val authorizationResponseCode: String? = null,
    val dedicatedFileName: String? = null,
    val applicationPreferredName: String? = null,
    val applicationCryptogram: String? = null,
    val cvm: String? = null,
    val tvr: String? = null,
    val tsi: String? = null
) : Parcelable
