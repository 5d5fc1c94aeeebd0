/*
 * Immutable subdomain and page pair that PaymentInfoAnalyticsReporterImpl copies into every
 * payment-info event.
 */
package com.torlatro.sdk.feature.qrc.analytics;

public final class PaymentInfoAnalyticsConfiguration {

    public final String subdomain;
    public final String page;

    public PaymentInfoAnalyticsConfiguration(String subdomain, String page) {
        this.subdomain = subdomain;
        this.page = page;
    }
}
