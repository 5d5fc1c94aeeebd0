/*
 * Immutable subdomain and page pair that ActivationAnalyticsReporterImpl copies into every event
 * it dispatches.
 */
package com.torlatro.sdk.feature.qrc.analytics;

public final class ActivationAnalyticsConfiguration {

    public final String subdomain;
    public final String page;

    public ActivationAnalyticsConfiguration(String subdomain, String page) {
        this.subdomain = subdomain;
        this.page = page;
    }
}
