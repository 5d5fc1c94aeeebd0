/*
 * Sends refund-flow analytics. Each public method passes a fixed action name, such as a view of
 * the refund screen, its info, a cancellation or one of four error views, to report(). report()
 * tags the action with the refund session id and SDK version and dispatches an "APM" Gdp$Event
 * with the configured subdomain and page.
 */
package com.torlatro.sdk.feature.qrc.analytics;

import com.torlatro.sdk.analytics.Analytics;
import com.torlatro.sdk.analytics.Gdp$Event;
import com.torlatro.sdk.meta.AppInfo;

import org.json.JSONObject;

public final class RefundAnalyticsReporterImpl implements RefundAnalyticsReporter {

    public final String id;
    public final RefundAnalyticsConfiguration configuration;
    public final AppInfo appInfo;
    public final Analytics analytics;

    public RefundAnalyticsReporterImpl(String id, RefundAnalyticsConfiguration configuration, AppInfo appInfo, Analytics analytics) {
        this.id = id;
        this.configuration = configuration;
        this.appInfo = appInfo;
        this.analytics = analytics;
    }

    public final void report(String action) {
        final JSONObject attributeUsed = new JSONObject();
        // putOpt omits the refundSessionId pair when id is null rather than throwing.
        attributeUsed.putOpt("refundSessionId", id);
        attributeUsed.putOpt("sdkVersionV2", appInfo.getSdkVersion());
        analytics.dispatch(new Gdp$Event("APM", configuration.subdomain, configuration.page, action, attributeUsed));
    }

    @Override
    public void reportCancelledRefund() {
        report("CancelledRefund");
    }

    @Override
    public void reportViewedBackendError() {
        // The error views are not guarded against repeats, so showing the same error twice sends
        // two events.
        report("ViewedBackendError");
    }

    @Override
    public void reportViewedClientError() {
        report("ViewedClientError");
    }

    @Override
    public void reportViewedNetworkError() {
        report("ViewedNetworkError");
    }

    @Override
    public void reportViewedRefund() {
        report("ViewedRefund");
    }

    @Override
    public void reportViewedRefundInfo() {
        report("ViewedRefundInfo");
    }

    @Override
    public void reportViewedSellerDataError() {
        report("ViewedSellerDataError");
    }
}
