/*
 * Declares the reporter for clicks on the payment info screen's links and a factory that builds it
 * for a QRC payment type. The factory maps PayPal and Venmo to fixed subdomain and page labels,
 * throws IllegalArgumentException for Klarna, then hands the UUID string, app info and analytics
 * sink to the implementation.
 */
package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.meta.AppInfo
import java.util.UUID

public interface PaymentInfoAnalyticsReporter {
    public fun reportClickedReadMore()
    public fun reportClickedPaymentsTerms()
    public fun reportClickedPrivacyTerms()
    public fun reportClickedGeneralTerms()

    /**
     * This empty companion lets the create extension be called as
     * PaymentInfoAnalyticsReporter.create(...).
     */
    public companion object
}

public fun PaymentInfoAnalyticsReporter.Companion.create(
    uuid: UUID,
    type: QrcPaymentType,
    info: AppInfo,
    analytics: Analytics
): PaymentInfoAnalyticsReporter {
    val configuration = PaymentInfoAnalyticsConfiguration(
        subdomain = when (type) {
            QrcPaymentType.PayPal -> "PaypalQRC"
            QrcPaymentType.Venmo -> "VenmoQRC"
            QrcPaymentType.Klarna -> throw IllegalArgumentException("PaymentInfoAnalyticsReporter doesn't handle Klarna yet")
        },
        page = when (type) {
            QrcPaymentType.PayPal -> "PayPalQRC"
            QrcPaymentType.Venmo -> "VenmoQRC"
            QrcPaymentType.Klarna -> throw IllegalArgumentException("PaymentInfoAnalyticsReporter doesn't handle Klarna yet")
        },
    )

    return PaymentInfoAnalyticsReporterImpl(uuid.toString(), configuration, info, analytics)
}
