/*
 * Sends activation-screen analytics as Gdp events. Each public method maps a user action to a
 * fixed action name and hands it to report, which builds a JSON payload with the session id and
 * SDK version and dispatches it under the configured subdomain and page. View-style actions go
 * through reportedSet, so each is sent at most once per reporter instance, while clicks, toggles
 * and errors are sent on every call.
 */
package com.torlatro.sdk.feature.qrc.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.feature.qrc.activation.QrcActivationFailureReason
import com.torlatro.sdk.meta.AppInfo
import org.json.JSONObject

internal class ActivationAnalyticsReporterImpl(
    private val id: String,
    private val configuration: ActivationAnalyticsConfiguration,
    private val appInfo: AppInfo,
    private val analytics: Analytics,
) : ActivationAnalyticsReporter {

    /**
     * putOpt leaves out a key whose value is null, so a null sdkVersion yields a payload with only
     * the session id.
     */
    private fun report(action: String) = JSONObject()
        .putOpt("activationSessionId", id)
        .putOpt("sdkVersionV2", appInfo.sdkVersion)
        .run {
            analytics.dispatch(Gdp.Event("APM", configuration.subdomain, configuration.page, action, this))
        }

    /**
     * Action names already sent by the once-only methods; add returns false on a repeat, which
     * suppresses the dispatch.
     */
    private val reportedSet = mutableSetOf<String>()

    override fun reportToggled(enabled: Boolean) {
        if (enabled) {
            report("ToggledOn")
        } else {
            report("ToggledOff")
        }
    }

    override fun reportClickedActivate() {
        report("ClickedActivateButton")
    }

    override fun reportClickedReadMore() {
        report("ClickedActivationReadMore")
    }

    override fun reportClickedPaymentsTerms() {
        report("ClickedActivationPaymentTerms")
    }

    override fun reportClickedPrivacyTerms() {
        report("ClickedActivationPrivacyPolicy")
    }

    override fun reportClickedGeneralTerms() {
        report("ClickedActivationGeneralTerms")
    }

    override fun reportScreenOpen() {
        if (reportedSet.add("ViewedActivationScreen")) {
            report("ViewedActivationScreen")
        }
    }

    override fun reportActivationCompleted() {
        if (reportedSet.add("ViewedActivationCompleted")) {
            report("ViewedActivationCompleted")
        }
    }

    /**
     * Error actions bypass reportedSet, so a FeatureNotEnabled failure sends
     * ViewedFeatureNotEnabled on each call, even after reportFeatureFlagMissing has already sent
     * it.
     */
    override fun reportActivationError(reason: QrcActivationFailureReason) {
        report(reason.toErrorAction())
    }

    override fun reportFeatureFlagMissing() {
        if (reportedSet.add("ViewedFeatureNotEnabled")) {
            report("ViewedFeatureNotEnabled")
        }
    }

    override fun reportStartPagerScroll() {
        if (reportedSet.add("StartedActivationCarouselScrolling")) {
            report("StartedActivationCarouselScrolling")
        }
    }

    override fun reportShowPagerLastPage() {
        if (reportedSet.add("ViewedActivationCarouselLastPage")) {
            report("ViewedActivationCarouselLastPage")
        }
    }

    override fun reportReportBottomSheetExpanded() {
        if (reportedSet.add("ViewedActivationDetails")) {
            report("ViewedActivationDetails")
        }
    }
}
