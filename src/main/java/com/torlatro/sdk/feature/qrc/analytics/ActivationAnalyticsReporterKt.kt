/*
 * Builds activation analytics reporters and maps activation failure reasons to the action names
 * they report.
 */
@file:JvmName("ActivationAnalyticsReporterKt")

package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.qrc.activation.QrcActivationFailureReason
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.meta.AppInfo
import java.util.UUID

/**
 * Chooses subdomain and page from the payment type (for example, Venmo gives subdomain VenmoQRC
 * and page VenmoQRCActivation), then builds the implementation with the UUID as its string session
 * id. Klarna throws IllegalArgumentException from the first when, so the second never sees it.
 */
internal fun ActivationAnalyticsReporter.Companion.create(
    id: UUID,
    qrcPaymentType: QrcPaymentType,
    appInfo: AppInfo,
    analytics: Analytics,
): ActivationAnalyticsReporter {
    val subdomain = when (qrcPaymentType) {
        QrcPaymentType.PayPal -> "PaypalQRC"
        QrcPaymentType.Venmo -> "VenmoQRC"
        QrcPaymentType.Klarna -> throw IllegalArgumentException("ActivationAnalyticsReporter doesn't handle Klarna yet")
    }
    val page = when (qrcPaymentType) {
        QrcPaymentType.PayPal -> "PayPalQRCActivation"
        QrcPaymentType.Venmo -> "VenmoQRCActivation"
        QrcPaymentType.Klarna -> throw IllegalArgumentException("ActivationAnalyticsReporter doesn't handle Klarna yet")
    }

    val configuration = ActivationAnalyticsConfiguration(subdomain, page)
    return ActivationAnalyticsReporterImpl(id.toString(), configuration, appInfo, analytics)
}

/**
 * This is an expression when with no else branch, so each new failure subtype needs its own action
 * name here for the code to compile; TechnicalError reports as ViewedSellerDataError.
 */
internal fun QrcActivationFailureReason.toErrorAction() =
    when (this) {
        is QrcActivationFailureReason.FeatureNotEnabled -> "ViewedFeatureNotEnabled"
        is QrcActivationFailureReason.LocationFetchFailed -> "ViewedNoLocationAvailable"
        is QrcActivationFailureReason.TechnicalError -> "ViewedSellerDataError"
        is QrcActivationFailureReason.NetworkError -> "ViewedNetworkError"
        is QrcActivationFailureReason.BackendError -> "ViewedBackendError"
    }
