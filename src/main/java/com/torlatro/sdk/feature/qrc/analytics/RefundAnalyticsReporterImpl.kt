/*
 * Turns each refund screen event into one analytics dispatch. Every public report method passes a
 * fixed action name to report. That method builds a JSON payload holding the refund session id and
 * SDK version, then sends it as a Gdp.Event tagged with the APM provider and the configured
 * subdomain and page. The class keeps no mutable state, so calls can come in any order.
 */
package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.meta.AppInfo
import org.json.JSONObject

private const val ApmProvider = "APM"

internal class RefundAnalyticsReporterImpl(
    private val id: String,
    private val configuration: RefundAnalyticsConfiguration,
    private val appInfo: AppInfo,
    private val analytics: Analytics,
) : RefundAnalyticsReporter {
    private fun report(action: String) {
        val value = JSONObject().apply {
            // putOpt leaves a key out, rather than failing, when its value is null.
            putOpt("refundSessionId", id)
            putOpt("sdkVersionV2", appInfo.sdkVersion)
        }

        analytics.dispatch(
            Gdp.Event(
                ApmProvider,
                configuration.subdomain,
                configuration.page,
                action,
                value
            )
        )
    }

    override fun reportCancelledRefund() {
        report("CancelledRefund")
    }

    override fun reportViewedBackendError() {
        report("ViewedBackendError")
    }

    override fun reportViewedClientError() {
        report("ViewedClientError")
    }

    override fun reportViewedNetworkError() {
        report("ViewedNetworkError")
    }

    override fun reportViewedRefund() {
        report("ViewedRefund")
    }

    override fun reportViewedRefundInfo() {
        report("ViewedRefundInfo")
    }

    override fun reportViewedSellerDataError() {
        report("ViewedSellerDataError")
    }
}
