/*
 * Declares the transaction flow reporter, with one method per step or outcome from initialisation
 * through QR display, scanning, websocket events and confirmation, plus its factory. The factory
 * derives two labels from the payment type, used as subdomain and page. It throws
 * IllegalArgumentException for Klarna before building the implementation, which gets the anonymous
 * id as a string.
 */
package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.meta.AppInfo
import java.util.UUID

public interface TransactionAnalyticsReporter {
    public fun reportAboveMaximum()
    public fun reportBelowMinimum()
    public fun reportCancelledByBuyer()
    public fun reportCancelledByMerchant()
    public fun reportFetchPaymentInfoFailed(reason: QrcTransactionFailureReason)
    public fun reportFetchPaymentInfoSucceed(type: String?)
    public fun reportInfoScreenClosed()
    public fun reportInfoScreenOpen()
    public fun reportInitTransaction()
    public fun reportInitTransactionFailed(reason: QrcTransactionFailureReason)
    public fun reportNoLocationAvailable()
    public fun reportPaymentConfirmed()
    public fun reportQrCodeGenerated()
    public fun reportQrCodeGenerationFailed()
    public fun reportQrCodeScanned()
    public fun reportWebSocketCompleted()
    /**
     * With the default null, the implementation leaves webSocketErrorType out of the event
     * payload.
     */
    public fun reportWebSocketError(errorType: String? = null)
    public fun reportWebSocketTimeout()

    /**
     * This empty companion is the receiver that lets create be called as
     * TransactionAnalyticsReporter.create(...).
     */
    public companion object
}

fun TransactionAnalyticsReporter.Companion.create(
    anonymousId: UUID,
    type: QrcPaymentType,
    app: AppInfo,
    analytics: Analytics
): TransactionAnalyticsReporter {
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
    // For PayPal this gives subdomain "PaypalQRC" and page "PayPalQRC"; for Venmo both are
    // "VenmoQRC".
    return TransactionAnalyticsReporterImpl(
        id = anonymousId.toString(),
        configuration = TransactionAnalyticsConfiguration(
            subdomain = sourceType,
            page = metadataSourceType
        ),
        appInfo = app,
        analytics = analytics
    )
}
