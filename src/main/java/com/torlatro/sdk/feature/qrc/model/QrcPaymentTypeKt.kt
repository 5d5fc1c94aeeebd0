/*
 * Maps a string to a QrcPaymentType by comparing lowercased PaymentType values, so "VENMO" gives
 * Venmo. Null or unrecognised strings fall back to PayPal.
 */
@file:JvmName("QrcPaymentTypeKt")

package com.torlatro.sdk.feature.qrc.model

import com.torlatro.android.entities.PaymentType

internal fun String?.toQrcPaymentType(): QrcPaymentType = when (this?.lowercase()) {
    PaymentType.VENMO.value.lowercase() -> QrcPaymentType.Venmo
    PaymentType.KLARNA.value.lowercase() -> QrcPaymentType.Klarna
    PaymentType.PAYPAL.value.lowercase() -> QrcPaymentType.PayPal
    else -> QrcPaymentType.PayPal
}
