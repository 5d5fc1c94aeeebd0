/*
 * Sends payment-info screen link clicks as Gdp events, each with a fixed action name, under the
 * configured subdomain and page.
 */
package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.meta.AppInfo
import org.json.JSONObject

internal class PaymentInfoAnalyticsReporterImpl(
    private val id: String,
    private val configuration: PaymentInfoAnalyticsConfiguration,
    private val appInfo: AppInfo,
    private val analytics: Analytics,
) : PaymentInfoAnalyticsReporter {

    /**
     * The payload keys the session as paymentSessionId rather than activationSessionId, and putOpt
     * drops a null sdkVersion. Every call dispatches, with no once-only guard.
     */
    private fun report(action: String) = JSONObject()
        .putOpt("paymentSessionId", id)
        .putOpt("sdkVersionV2", appInfo.sdkVersion)
        .run {
            analytics.dispatch(Gdp.Event("APM", configuration.subdomain, configuration.page, action, this))
        }

    override fun reportClickedReadMore() {
        report("ClickedInfoScreenReadMore")
    }

    override fun reportClickedPaymentsTerms() {
        report("ClickedInfoScreenPaymentTerms")
    }

    override fun reportClickedPrivacyTerms() {
        report("ClickedInfoScreenPrivacyPolicy")
    }

    override fun reportClickedGeneralTerms() {
        report("ClickedInfoScreenGeneralTerms")
    }
}
