/*
 * Immutable subdomain and page pair that RefundAnalyticsReporterImpl copies into every refund
 * event.
 */
package com.torlatro.sdk.feature.qrc.analytics;

public final class RefundAnalyticsConfiguration {

    public final String subdomain;
    public final String page;

    public RefundAnalyticsConfiguration(String subdomain, String page) {
        this.subdomain = subdomain;
        this.page = page;
    }
}
