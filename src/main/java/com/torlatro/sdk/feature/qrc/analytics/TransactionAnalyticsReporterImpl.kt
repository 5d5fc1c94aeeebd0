/*
 * Sends each transaction step as an analytics event under the fixed "APM" domain, with the
 * configured subdomain and page. Every public method funnels into report, which builds a JSON
 * payload and dispatches one Gdp.Event. Most actions carry the reporter id as the payment session
 * id. The instance keeps a set of actions already sent, so QR code display and QR generation
 * failure go out only once per reporter, however often they are called.
 */
package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason
import com.torlatro.sdk.meta.AppInfo
import org.json.JSONObject

internal class TransactionAnalyticsReporterImpl(
    private val id: String,
    private val configuration: TransactionAnalyticsConfiguration,
    private val appInfo: AppInfo,
    private val analytics: Analytics
) : TransactionAnalyticsReporter {

    // Actions that are reported at most once per reporter
    private val reportedSet = mutableSetOf<String>()

    /**
     * putOpt skips null values, so any argument left null, including a null paymentSessionId, is
     * left out of the payload rather than sent as null.
     */
    private fun report(
        action: String,
        paymentSessionId: String? = id,
        webSocketErrorType: String? = null,
        type: String? = null
    ) {
        val payload = JSONObject().also {
            it.putOpt("webSocketErrorType", webSocketErrorType)
            it.putOpt("paymentSessionId", paymentSessionId)
            it.putOpt("sdkVersionV2", appInfo.sdkVersion)
            it.putOpt("type", type)
        }

        analytics.dispatch(
            Gdp.Event(
                "APM",
                configuration.subdomain,
                configuration.page,
                action,
                payload = payload
            )
        )
    }

    /**
     * Both amount-limit events pass a null session id, so their payload has no paymentSessionId.
     */
    override fun reportAboveMaximum() {
        report(action = "AmountAboveMaximum", paymentSessionId = null)
    }

    override fun reportBelowMinimum() {
        report(action = "AmountBelowMinimum", paymentSessionId = null)
    }

    override fun reportCancelledByBuyer() {
        report(action = "ViewedCancelledByBuyer")
    }

    override fun reportCancelledByMerchant() {
        report(action = "ViewedCancelledByMerchant")
    }

    /**
     * This uses the same mapping as reportInitTransactionFailed, so for the same reason the two
     * methods send identical events.
     */
    override fun reportFetchPaymentInfoFailed(reason: QrcTransactionFailureReason) {
        report(action = reason.toAnalyticsErrorAction())
    }

    override fun reportFetchPaymentInfoSucceed(type: String?) {
        // A null type becomes "N/A" before it is uppercased; for example, "card" is sent as
        // "CARD".
        report(type = type.orNA().uppercase(), action = "ViewedPaymentInfo")
    }

    override fun reportInfoScreenClosed() {
        report(action = "ClosedInfoScreen")
    }

    override fun reportInfoScreenOpen() {
        report(action = "ViewedInfoScreen")
    }

    override fun reportInitTransaction() {
        report(action = "ViewedInitializingTransaction")
    }

    override fun reportInitTransactionFailed(reason: QrcTransactionFailureReason) {
        report(action = reason.toAnalyticsErrorAction())
    }

    override fun reportNoLocationAvailable() {
        report(action = "ViewedNoLocationAvailable")
    }
    override fun reportPaymentConfirmed() {
        report(action = "ViewedPaymentConfirmed")
    }

    override fun reportQrCodeGenerated() {
        // add returns false when the action is already in the set, so repeat calls on this
        // instance send nothing.
        if (reportedSet.add("ViewedQRCode")) {
            report(action = "ViewedQRCode")
        }
    }

    override fun reportQrCodeGenerationFailed() {
        if (reportedSet.add("ViewedQRCodeGenerationFailure")) {
            report(action = "ViewedQRCodeGenerationFailure")
        }
    }

    override fun reportQrCodeScanned() {
        report(action = "ViewedQRCodeScanned")
    }

    /**
     * When the websocket completes, the event sent is the payment-ack-started action.
     */
    override fun reportWebSocketCompleted() {
        report(action = "ViewedPaymentAckStarted")
    }

    override fun reportWebSocketError(errorType: String?) {
        report(action = "ViewedWebsocketError", webSocketErrorType = errorType)
    }

    override fun reportWebSocketTimeout() {
        report(action = "ViewedWebsocketTimeout")
    }

    private fun String?.orNA() = this ?: "N/A"

    /**
     * Several reasons share one action. Amount limits and missing authentication are client
     * errors; feature disabled, seller data and technical errors share the seller-data action; and
     * Timeout reuses the websocket timeout action name.
     */
    private fun QrcTransactionFailureReason.toAnalyticsErrorAction(): String {
        return when (this) {
            is QrcTransactionFailureReason.AboveMaximum,
            is QrcTransactionFailureReason.BelowMinimum,
            is QrcTransactionFailureReason.NotAuthenticated -> "ViewedClientError"
            is QrcTransactionFailureReason.ActivationNotCompleted -> "ViewedOnboardingNotCompleted"
            is QrcTransactionFailureReason.BackendError -> "ViewedBackendError"
            is QrcTransactionFailureReason.CancelledByBuyer -> "ViewedCancelledByBuyer"
            is QrcTransactionFailureReason.CancelledByMerchant -> "ViewedCancelledByMerchant"
            is QrcTransactionFailureReason.FeatureNotEnabled,
            is QrcTransactionFailureReason.SellerDataError,
            is QrcTransactionFailureReason.TechnicalError -> "ViewedSellerDataError"
            is QrcTransactionFailureReason.LocationFetchFailed -> "ViewedNoLocationAvailable"
            is QrcTransactionFailureReason.NetworkError -> "ViewedNetworkError"
            is QrcTransactionFailureReason.ProductWithoutDescription -> "ViewedMissingProductName"
            is QrcTransactionFailureReason.Timeout -> "ViewedWebsocketTimeout"
        }
    }
}
