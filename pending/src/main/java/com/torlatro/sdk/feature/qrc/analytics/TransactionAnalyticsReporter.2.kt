package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.meta.AppInfo
import java.util.UUID

/**
 * Only PayPal and Venmo are supported; passing Klarna throws IllegalArgumentException before any
 * reporter is built.
 */
fun TransactionAnalyticsReporter.Companion.create(
    anonymousId: UUID,
    type: QrcPaymentType,
    app: AppInfo,
    analytics: Analytics
): TransactionAnalyticsReporter {
    // The analytics source type; the metadata value below differs only in the casing of "PayPal".
    val sourceType = when (type) {
        QrcPaymentType.PayPal -> "PaypalQRC"
        QrcPaymentType.Venmo -> "VenmoQRC"
        QrcPaymentType.Klarna -> throw IllegalArgumentException("TransactionAnalyticsReporter doesn't handle Klarna yet")
    }
    // Same mapping as the source type, but with "PayPal" capitalised
    val metadataSourceType = when (type) {
        QrcPaymentType.PayPal -> "PayPalQRC"
        QrcPaymentType.Venmo -> "VenmoQRC"
        QrcPaymentType.Klarna -> throw IllegalArgumentException("TransactionAnalyticsReporter doesn't handle Klarna yet")
    }
    return TransactionAnalyticsReporterImpl(
        anonymousId = anonymousId.toString(),
        configuration = TransactionAnalyticsConfiguration(
            sourceType = sourceType,
            metadataSourceType = metadataSourceType
        ),
        app = app,
        analytics = analytics
    )
}
