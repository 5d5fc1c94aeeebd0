/*
 * Converts a general refund-retrieval failure reason into the matching PayPal QR-code failure
 * reason, using the same case name.
 */
@file:JvmName("PayPalQrcRetrieveFailureReasonKt")

package com.torlatro.sdk.feature.qrc.paypal.refund

import com.torlatro.sdk.feature.qrc.refund.RetrieveFailureReason

/**
 * Each branch creates a new PayPal reason with no arguments. There is no else branch, so these
 * five checks must cover every RetrieveFailureReason, and any new subtype needs its own branch
 * here.
 */
fun RetrieveFailureReason.toPayPalQrcRetrieveFailureReason(): PayPalQrcRetrieveFailureReason =
    when (this) {
        is RetrieveFailureReason.NetworkError -> PayPalQrcRetrieveFailureReason.NetworkError()
        is RetrieveFailureReason.NotAuthenticated -> PayPalQrcRetrieveFailureReason.NotAuthenticated()
        is RetrieveFailureReason.NotAuthorized -> PayPalQrcRetrieveFailureReason.NotAuthorized()
        is RetrieveFailureReason.NotFound -> PayPalQrcRetrieveFailureReason.NotFound()
        is RetrieveFailureReason.TechnicalError -> PayPalQrcRetrieveFailureReason.TechnicalError()
    }
