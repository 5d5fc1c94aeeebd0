/*
 * Declares the barcode scanner analytics reporter. A companion factory, reached through the static
 * companion field, builds a BarcodeScannerAnalyticsReporterImpl from an identifier string and an
 * Analytics instance.
 */
package com.torlatro.sdk.feature.cardreader.peripherals.barcode;

import com.torlatro.sdk.analytics.Analytics;

public interface BarcodeScannerAnalyticsReporter {
    public static final Companion companion = Companion.INSTANCE;

    public final class Companion {
        static final Companion INSTANCE = new Companion();
        private Companion() {
        }

        public final BarcodeScannerAnalyticsReporter create(String str, Analytics analytics) {
            return new BarcodeScannerAnalyticsReporterImpl(str, analytics);
        }
    }

}
