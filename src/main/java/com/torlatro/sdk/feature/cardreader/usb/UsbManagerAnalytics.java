/*
 * Declares an analytics reporter for the USB manager with a single start entry point. The
 * companion builds the implementation from the IO dispatcher, the UsbManager and Analytics.
 */
package com.torlatro.sdk.feature.cardreader.usb;

import com.torlatro.sdk.analytics.Analytics;

import kotlinx.coroutines.Dispatchers;

public interface UsbManagerAnalytics {
    public static final Companion Companion_2 = Companion.$$INSTANCE;

    void start();

    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Each call returns a new instance; unlike UsbFeatureManager, nothing is cached here.
         */
        public final UsbManagerAnalytics create(UsbManager usbManager, Analytics analytics) {
            return new UsbManagerAnalyticsImpl(Dispatchers.getIO(), usbManager, analytics);
        }
    }
}
