/*
 * Sends click events from the payment-info screen. Each public method passes a fixed action name
 * to report(), which adds the payment session id and SDK version and dispatches an "APM" Gdp$Event
 * with the configured subdomain and page. Nothing is de-duplicated, so each click gives one event.
 */
package com.torlatro.sdk.feature.qrc.analytics;

import com.torlatro.sdk.analytics.Analytics;
import com.torlatro.sdk.analytics.Gdp$Event;
import com.torlatro.sdk.meta.AppInfo;

import org.json.JSONObject;

public final class PaymentInfoAnalyticsReporterImpl implements PaymentInfoAnalyticsReporter {

    public final String id;
    public final PaymentInfoAnalyticsConfiguration configuration;
    public final AppInfo appInfo;
    public final Analytics analytics;

    public PaymentInfoAnalyticsReporterImpl(String id, PaymentInfoAnalyticsConfiguration configuration, AppInfo appInfo, Analytics analytics) {
        this.id = id;
        this.configuration = configuration;
        this.appInfo = appInfo;
        this.analytics = analytics;
    }

    public final void report(String action) {
        final JSONObject attributeUsed = new JSONObject();
        // The key paymentSessionId separates these events from activation and refund events, which
        // otherwise share the same shape. putOpt leaves the key out when id is null.
        attributeUsed.putOpt("paymentSessionId", id);
        attributeUsed.putOpt("sdkVersionV2", appInfo.getSdkVersion());
        analytics.dispatch(new Gdp$Event("APM", configuration.subdomain, configuration.page, action, attributeUsed));
    }

    @Override
    public void reportClickedGeneralTerms() {
        report("ClickedInfoScreenGeneralTerms");
    }

    @Override
    public void reportClickedPaymentsTerms() {
        report("ClickedInfoScreenPaymentTerms");
    }

    @Override
    public void reportClickedPrivacyTerms() {
        report("ClickedInfoScreenPrivacyPolicy");
    }

    @Override
    public void reportClickedReadMore() {
        report("ClickedInfoScreenReadMore");
    }
}
