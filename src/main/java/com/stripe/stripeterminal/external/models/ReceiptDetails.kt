package com.stripe.stripeterminal.external.models

/**
 * The EMV values that a card-present receipt must show.
 */
data class ReceiptDetails @JvmOverloads constructor(
    val applicationPreferredName: String? = null,
    val dedicatedFileName: String? = null,
    val authorizationResponseCode: String? = null,
    val applicationCryptogram: String? = null,
    val tvr: String? = null,
    val tsi: String? = null,
    val accountType: String? = null
)
