/*
 * Immutable subdomain and page pair for transaction analytics events.
 */
package com.torlatro.sdk.feature.qrc.analytics;

public final class TransactionAnalyticsConfiguration {

    public final String subdomain;
    public final String page;

    public TransactionAnalyticsConfiguration(String subdomain, String page) {
        this.subdomain = subdomain;
        this.page = page;
    }
}
