/*
 * Declares the refund screen reporter, a factory for it, and a helper that turns a refund failure
 * into one of four error reports. The factory maps the payment type to page and subdomain labels
 * and rejects Klarna with IllegalArgumentException. reportFailureReason only calls the reporter's
 * own interface methods, so it works with any implementation.
 */
package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.refund.RefundFailureReason
import com.torlatro.sdk.meta.AppInfo
import java.util.UUID

public interface RefundAnalyticsReporter {
    public fun reportCancelledRefund()
    public fun reportViewedBackendError()
    public fun reportViewedClientError()
    public fun reportViewedNetworkError()
    public fun reportViewedRefund()
    public fun reportViewedRefundInfo()
    public fun reportViewedSellerDataError()

    public companion object
}

public fun RefundAnalyticsReporter.Companion.create(
    uuid: UUID,
    type: QrcPaymentType,
    info: AppInfo,
    analytics: Analytics
): RefundAnalyticsReporter {
    val configuration = RefundAnalyticsConfiguration(
        page = when (type) {
            QrcPaymentType.PayPal -> "PayPalQRCRefund"
            QrcPaymentType.Venmo -> "VenmoQRCRefund"
            QrcPaymentType.Klarna -> throw IllegalArgumentException("RefundAnalyticsReporter doesn't handle Klarna yet")
        },
        subdomain = when (type) {
            QrcPaymentType.PayPal -> "PaypalQRC"
            QrcPaymentType.Venmo -> "VenmoQRC"
            QrcPaymentType.Klarna -> throw IllegalArgumentException("RefundAnalyticsReporter doesn't handle Klarna yet")
        }
    )

    return RefundAnalyticsReporterImpl(uuid.toString(), configuration, info, analytics)
}

public fun RefundAnalyticsReporter.reportFailureReason(
    reason: RefundFailureReason
) {
    // Problems with the refund request itself, such as an expired, too large or already refunded
    // refund, share the seller-data report. Failed and TechnicalError count as backend errors, and
    // both auth failures count as client errors.
    when (reason) {
        is RefundFailureReason.NotFound, is RefundFailureReason.RefundExpired,
        is RefundFailureReason.AmountTooHigh, is RefundFailureReason.AlreadyRefunded,
        is RefundFailureReason.PartialRefundNotSupported,
        is RefundFailureReason.InsufficientFunds -> {
            reportViewedSellerDataError()
        }
        is RefundFailureReason.Failed, is RefundFailureReason.TechnicalError -> {
            reportViewedBackendError()
        }
        is RefundFailureReason.NetworkError -> {
            reportViewedNetworkError()
        }
        is RefundFailureReason.NotAuthorized, is RefundFailureReason.NotAuthenticated -> {
            reportViewedClientError()
        }
    }
}
