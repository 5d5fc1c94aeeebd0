/*
 * Builds a payment-info analytics reporter for a QR-C payment type. It picks the subdomain and
 * page names for PayPal or Venmo, wraps them in a PaymentInfoAnalyticsConfiguration, and returns
 * an implementation keyed by the UUID as text.
 */
@file:JvmName("PaymentInfoAnalyticsReporterKt")

package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.meta.AppInfo
import java.util.UUID

internal fun PaymentInfoAnalyticsReporter.Companion.create(
    id: UUID,
    qrcPaymentType: QrcPaymentType,
    appInfo: AppInfo,
    analytics: Analytics
): PaymentInfoAnalyticsReporter {
    // Klarna is rejected with IllegalArgumentException before any reporter is built, so callers
    // must not pass it.
    val subdomain = when (qrcPaymentType) {
        QrcPaymentType.PayPal -> "PaypalQRC"
        QrcPaymentType.Venmo -> "VenmoQRC"
        QrcPaymentType.Klarna -> throw IllegalArgumentException("PaymentInfoAnalyticsReporter doesn't handle Klarna yet")
    }

    val page = when (qrcPaymentType) {
        QrcPaymentType.PayPal -> "PayPalQRC"
        QrcPaymentType.Venmo -> "VenmoQRC"
        QrcPaymentType.Klarna -> throw IllegalArgumentException("PaymentInfoAnalyticsReporter doesn't handle Klarna yet")
    }

    val configuration = PaymentInfoAnalyticsConfiguration(subdomain, page)
    return PaymentInfoAnalyticsReporterImpl(id.toString(), configuration, appInfo, analytics)
}
