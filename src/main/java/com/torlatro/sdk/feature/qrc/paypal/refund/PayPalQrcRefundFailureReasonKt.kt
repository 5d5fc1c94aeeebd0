/*
 * Converts a generic refund failure reason into the PayPal QR-code reason of the same name, with
 * one branch per subtype.
 */
@file:JvmName("PayPalQrcRefundFailureReasonKt")

package com.torlatro.sdk.feature.qrc.paypal.refund

import com.torlatro.sdk.feature.qrc.refund.RefundFailureReason

/**
 * The when has no else branch, so it must cover every RefundFailureReason subtype, and adding one
 * stops compilation until a branch is added here. Each target is built with no arguments, so a
 * NetworkError becomes a fresh PayPal NetworkError carrying nothing from the source.
 */
internal fun RefundFailureReason.toPayPalQrcRefundFailureReason(): PayPalQrcRefundFailureReason =
    when (this) {
        is RefundFailureReason.NotAuthenticated -> PayPalQrcRefundFailureReason.NotAuthenticated()
        is RefundFailureReason.NotAuthorized -> PayPalQrcRefundFailureReason.NotAuthorized()
        is RefundFailureReason.AlreadyRefunded -> PayPalQrcRefundFailureReason.AlreadyRefunded()
        is RefundFailureReason.NotFound -> PayPalQrcRefundFailureReason.NotFound()
        is RefundFailureReason.AmountTooHigh -> PayPalQrcRefundFailureReason.AmountTooHigh()
        is RefundFailureReason.PartialRefundNotSupported -> PayPalQrcRefundFailureReason.PartialRefundNotSupported()
        is RefundFailureReason.InsufficientFunds -> PayPalQrcRefundFailureReason.InsufficientFunds()
        is RefundFailureReason.RefundExpired -> PayPalQrcRefundFailureReason.RefundExpired()
        is RefundFailureReason.TechnicalError -> PayPalQrcRefundFailureReason.TechnicalError()
        is RefundFailureReason.NetworkError -> PayPalQrcRefundFailureReason.NetworkError()
        is RefundFailureReason.Failed -> PayPalQrcRefundFailureReason.Failed()
    }
