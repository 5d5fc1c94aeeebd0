/*
 * Sends app-level failures as an app_monitoring analytics event: an SSL exception or a location
 * services malfunction. The bundle carries the given value under a separate key for each kind of
 * failure.
 */
package com.fenvevo.merchant.reader.tracking;

import android.os.Bundle;

import com.fenvevo.analyticskit.Analytics;

public class AppMonitoringTracking {

    private static final String PARAM_SSL_EXCEPTION = "ssl_exception";
    private static final String PARAM_LOCATION_SERVICES_MALFUNCTION = "location_services_malfunction";

    public static final String EVENT_APP_MONITORING = "app_monitoring";

    private static void trackEvent(Analytics analytics, Bundle bundle) {
        analytics.trackEvent(EVENT_APP_MONITORING, bundle);
    }

    public static void trackCertificateExceptionCaught(Analytics analytics, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SSL_EXCEPTION, value);
        trackEvent(analytics, bundle);
    }

    public static void trackLocationServicesMalfunction(Analytics analytics, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_LOCATION_SERVICES_MALFUNCTION, value);
        // Calls analytics directly instead of going through trackEvent, with the same event name,
        // so the event sent is the same either way.
        analytics.trackEvent(EVENT_APP_MONITORING, bundle);
    }
}
