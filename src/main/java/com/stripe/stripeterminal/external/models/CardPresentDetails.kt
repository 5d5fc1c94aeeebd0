package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The details of a card read by a reader (card-present or Interac-present).
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CardPresentDetails @JvmOverloads constructor(
    val brand: String? = null,
    val country: String? = null,
    val emvAuthData: String? = null,
    val expMonth: Int = 0,
    val expYear: Int = 0,
    val fingerprint: String? = null,
    val funding: String? = null,
    val generatedCard: String? = null,
    val last4: String? = null,
    val readMethod: String? = null,
    val cardholderName: String? = null,
    val receiptDetails: ReceiptDetails? = null,
    val networks: CardNetworks? = null,
    val incrementalAuthorizationSupported: Boolean? = null
) : Parcelable
