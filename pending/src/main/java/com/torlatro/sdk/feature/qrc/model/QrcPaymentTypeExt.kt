/*
 * Maps a payment-type string to QrcPaymentType by comparing it, ignoring case, with PaymentType
 * values; null or unmatched input becomes PayPal.
 */
package com.torlatro.sdk.feature.qrc.model

import com.torlatro.android.entities.PaymentType

public fun String?.toQrcPaymentType(): QrcPaymentType {
    val string = this?.lowercase()

    return when {
        string == PaymentType.VENMO.value.lowercase() -> QrcPaymentType.Venmo
        string == PaymentType.KLARNA.value.lowercase() -> QrcPaymentType.Klarna
        string == PaymentType.PAYPAL.value.lowercase() -> QrcPaymentType.PayPal
        else -> QrcPaymentType.PayPal
    }
}
