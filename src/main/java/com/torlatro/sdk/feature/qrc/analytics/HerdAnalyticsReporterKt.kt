/*
 * Builds the Herd payment timing reporter and turns transaction failure reasons into the
 * description strings carried by failed Herd events.
 */
@file:JvmName("HerdAnalyticsReporterKt")

package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason
import com.torlatro.sdk.meta.Platform

/**
 * Maps the payment type to a lowercase variant name (for example, PayPal gives paypalqrc) and uses
 * the platform clock. Klarna throws IllegalArgumentException, so no reporter is created for it.
 */
internal fun HerdAnalyticsReporter.Companion.create(
    type: QrcPaymentType,
    analytics: Analytics,
): HerdAnalyticsReporter {
    val variant = when (type) {
        is QrcPaymentType.PayPal -> "paypalqrc"
        is QrcPaymentType.Venmo -> "venmoqrc"
        is QrcPaymentType.Klarna -> throw IllegalArgumentException("HerdAnalyticsReporterImpl doesn't handle Klarna yet")
    }

    return HerdAnalyticsReporterImpl(variant, analytics, clock = Platform.clock)
}

/**
 * Each failure subtype maps to a fixed description; for example, ActivationNotCompleted gives
 * onboardingNotCompleted and TechnicalError gives paymentFailed. The when is an expression with no
 * else branch, so a new subtype must be added here for the code to compile.
 */
internal fun QrcTransactionFailureReason.toDescription() = when (this) {
    is QrcTransactionFailureReason.NotAuthenticated -> "notAuthenticated"
    is QrcTransactionFailureReason.ActivationNotCompleted -> "onboardingNotCompleted"
    is QrcTransactionFailureReason.FeatureNotEnabled -> "featureNotEnabled"
    is QrcTransactionFailureReason.LocationFetchFailed -> "locationFailed"
    is QrcTransactionFailureReason.SellerDataError -> "sellerData"
    is QrcTransactionFailureReason.BackendError -> "backendError"
    is QrcTransactionFailureReason.TechnicalError -> "paymentFailed"
    is QrcTransactionFailureReason.NetworkError -> "networkError"
    is QrcTransactionFailureReason.CancelledByMerchant -> "paymentCancelledByMerchant"
    is QrcTransactionFailureReason.CancelledByBuyer -> "paymentCancelledByBuyer"
    is QrcTransactionFailureReason.Timeout -> "timeout"
    is QrcTransactionFailureReason.ProductWithoutDescription -> "missingProductName"
    is QrcTransactionFailureReason.BelowMinimum -> "belowMinimum"
    is QrcTransactionFailureReason.AboveMaximum -> "aboveMaximum"
}
