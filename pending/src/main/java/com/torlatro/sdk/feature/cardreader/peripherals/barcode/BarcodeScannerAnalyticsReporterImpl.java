/*
 * Stores the identifier and the Analytics instance that the companion factory passes in; no other
 * behavior is declared here.
 */
package com.torlatro.sdk.feature.cardreader.peripherals.barcode;

import com.torlatro.sdk.analytics.Analytics;

public final class BarcodeScannerAnalyticsReporterImpl implements BarcodeScannerAnalyticsReporter {
    private final String id;
    private final Analytics analytics;

    public BarcodeScannerAnalyticsReporterImpl(String str, Analytics analytics) {
        this.id = str;
        this.analytics = analytics;
    }
}
