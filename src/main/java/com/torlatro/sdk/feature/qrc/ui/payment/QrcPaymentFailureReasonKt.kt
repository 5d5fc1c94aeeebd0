/*
 * Maps each internal transaction failure reason to the public PayPalQrcPaymentFailureReason.
 * Amount limits keep their amount, and the two cancellations throw instead of mapping.
 */
@file:JvmName("QrcPaymentFailureReasonKt")

package com.torlatro.sdk.feature.qrc.ui.payment

import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason

internal fun QrcTransactionFailureReason.toPayPalQrcPaymentFailureReason(): PayPalQrcPaymentFailureReason =
    when (this) {
        // This when is an expression with no else branch, so any new reason type fails to compile
        // until it gets a case here.
        QrcTransactionFailureReason.ActivationNotCompleted -> PayPalQrcPaymentFailureReason.ActivationNotCompleted
        is QrcTransactionFailureReason.BackendError -> PayPalQrcPaymentFailureReason.TechnicalError
        // Both cancellations are turned into TorlatroResult.Cancelled in onCreateResultFailed and
        // never reach this mapping; passing them here throws.
        QrcTransactionFailureReason.CancelledByBuyer -> throw AssertionError("Should not happen")
        QrcTransactionFailureReason.CancelledByMerchant -> throw AssertionError("Should not happen")
        QrcTransactionFailureReason.LocationFetchFailed -> PayPalQrcPaymentFailureReason.LocationFetchFailed
        QrcTransactionFailureReason.NetworkError -> PayPalQrcPaymentFailureReason.NetworkError
        // NotAuthenticated, ProductWithoutDescription, BackendError and TechnicalError all come
        // out as TechnicalError, so callers cannot tell them apart.
        QrcTransactionFailureReason.NotAuthenticated -> PayPalQrcPaymentFailureReason.TechnicalError
        QrcTransactionFailureReason.ProductWithoutDescription -> PayPalQrcPaymentFailureReason.TechnicalError
        QrcTransactionFailureReason.TechnicalError -> PayPalQrcPaymentFailureReason.TechnicalError
        QrcTransactionFailureReason.Timeout -> PayPalQrcPaymentFailureReason.Timeout
        QrcTransactionFailureReason.FeatureNotEnabled -> PayPalQrcPaymentFailureReason.FeatureNotEnabled
        QrcTransactionFailureReason.SellerDataError -> PayPalQrcPaymentFailureReason.SellerDataError
        is QrcTransactionFailureReason.AboveMaximum -> PayPalQrcPaymentFailureReason.AboveMaximum(amount)
        is QrcTransactionFailureReason.BelowMinimum -> PayPalQrcPaymentFailureReason.BelowMinimum(amount)
    }
