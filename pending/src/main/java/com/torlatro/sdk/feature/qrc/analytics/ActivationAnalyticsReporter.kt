/*
 * Builds activation analytics reporters for a QRC payment type and maps activation failure reasons
 * to analytics action names. The factory picks a subdomain and page label for the type, then
 * passes the UUID as a string, the app info and the analytics sink to the implementation; Klarna
 * is rejected with IllegalArgumentException before anything is built.
 */
package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.qrc.activation.QrcActivationFailureReason
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.meta.AppInfo
import java.util.UUID

public fun ActivationAnalyticsReporter.Companion.create(
    uuid: UUID,
    type: QrcPaymentType,
    info: AppInfo,
    analytics: Analytics
): ActivationAnalyticsReporter {
    // For PayPal the two labels differ in case: subdomain "PaypalQRC" but page
    // "PayPalQRCActivation".
    val configuration = ActivationAnalyticsConfiguration(
        subdomain = when (type) {
            QrcPaymentType.PayPal -> "PaypalQRC"
            QrcPaymentType.Venmo -> "VenmoQRC"
            QrcPaymentType.Klarna -> throw IllegalArgumentException("ActivationAnalyticsReporter doesn't handle Klarna yet")
        },
        page = when (type) {
            QrcPaymentType.PayPal -> "PayPalQRCActivation"
            QrcPaymentType.Venmo -> "VenmoQRCActivation"
            QrcPaymentType.Klarna -> throw IllegalArgumentException("ActivationAnalyticsReporter doesn't handle Klarna yet")
        }
    )

    return ActivationAnalyticsReporterImpl(uuid.toString(), configuration, info, analytics)
}

internal fun QrcActivationFailureReason.toErrorAction(): String {
    // This when is an expression over a sealed class, so it must cover every reason;
    // TechnicalError goes to the seller-data action, not to a technical one.
    return when (this) {
        is QrcActivationFailureReason.FeatureNotEnabled -> "ViewedFeatureNotEnabled"
        is QrcActivationFailureReason.LocationFetchFailed -> "ViewedNoLocationAvailable"
        is QrcActivationFailureReason.NetworkError -> "ViewedNetworkError"
        is QrcActivationFailureReason.TechnicalError -> "ViewedSellerDataError"
        is QrcActivationFailureReason.BackendError -> "ViewedBackendError"
    }
}
