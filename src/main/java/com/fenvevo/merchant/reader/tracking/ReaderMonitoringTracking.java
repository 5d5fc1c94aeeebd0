/*
 * Reports reader scanning diagnostics as reader_monitoring analytics events. Each public method
 * builds a fresh bundle with its own keys and hands it to trackEvent, which only sends it. Unlike
 * the setup and compatibility trackers, nothing here adds the reader model or software version.
 * The three scan-start methods differ only in the value they put under start_scan_caller.
 */
package com.fenvevo.merchant.reader.tracking;

import android.os.Bundle;

import com.fenvevo.analyticskit.Analytics;

public class ReaderMonitoringTracking {
    public static final String EVENT_READER_MONITORING = "reader_monitoring";

    /**
     * Key names are shared across methods: collection_size is used by both the max-scan event and
     * the broken-Bluetooth event.
     */
    private static final String PARAM_START_SCAN_CALLER = "start_scan_caller";
    private static final String PARAM_SCAN_COUNT = "scan_count";
    private static final String PARAM_IS_ABORTED = "is_aborted";
    private static final String PARAM_INCONSISTENT_READER_TYPE_SERVER_READER_TYPE =
        "inconsistent_reader_type_server_reader_type";

    private static final String PARAM_INCONSISTENT_READER_TYPE_PREFERRED_READER_MODEL_NAME =
        "inconsistent_reader_type_preferred_reader_model_name";

    private static final String PARAM_COLLECTION_SIZE = "collection_size";
    private static final String PARAM_BT_SCAN_ALREADY_RUNNING = "bt_scan_already_running";
    private static final String PARAM_BROKEN_BT_IS_UNKNOWN_READER = "broken_bt_is_unknown_reader";

    private static final String VALUE_SETUP = "setup";
    private static final String VALUE_LATER = "later";
    private static final String VALUE_PIN_PLUS_RETRY = "pin_plus_retry";
    private static final String VALUE_AIR_DETECTION = "air_detection";
    private static final String VALUE_SWITCH = "switch";
    private static final String VALUE_NO_BLE = "no_ble";

    private static void trackEvent(Analytics analytics, Bundle bundle) {
        analytics.trackEvent(EVENT_READER_MONITORING, bundle);
    }

    /**
     * Each call sends one event and keeps no state, so repeated calls each count as separate
     * events.
     */
    public static void trackScanStartedSetup(Analytics analytics) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_START_SCAN_CALLER, VALUE_SETUP);
        trackEvent(analytics, bundle);
    }

    public static void trackScanStartedPinPlusRetry(Analytics analytics) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_START_SCAN_CALLER, VALUE_PIN_PLUS_RETRY);
        trackEvent(analytics, bundle);
    }

    public static void trackScanStartedAirDetection(Analytics analytics) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_START_SCAN_CALLER, VALUE_AIR_DETECTION);
        trackEvent(analytics, bundle);
    }

    public static void trackMaxScanAttemptsReached(Analytics analytics, int scanCount,
                                                   int foundDevicesCount, boolean aborted) {
        Bundle bundle = new Bundle();
        // Counts and flags go in as int and boolean rather than strings, so the receiver gets
        // typed values for this event.
        bundle.putInt(PARAM_SCAN_COUNT, scanCount);
        bundle.putInt(PARAM_COLLECTION_SIZE, foundDevicesCount);
        bundle.putBoolean(PARAM_IS_ABORTED, aborted);
        trackEvent(analytics, bundle);
    }

    /**
     * serverReading and readerLabel are stored as given under two keys of the same event.
     */
    public static void trackInconsistentReaderType(Analytics analytics,
                                                   String serverReading,
                                                   String readerLabel) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_INCONSISTENT_READER_TYPE_SERVER_READER_TYPE, serverReading);
        bundle.putString(PARAM_INCONSISTENT_READER_TYPE_PREFERRED_READER_MODEL_NAME, readerLabel);
        trackEvent(analytics, bundle);
    }

    /**
     * The reason string is itself the value of the bt_scan_already_running key, not a separate
     * field next to a flag.
     */
    public static void trackBtScanAlreadyRunning(Analytics analytics, String reason) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_BT_SCAN_ALREADY_RUNNING, reason);
        trackEvent(analytics, bundle);
    }

    /**
     * The unknown-reader flag and the collection size are sent together in one event, so both
     * describe the same moment.
     */
    public static void trackBrokenBt(Analytics analytics,
                                     boolean isUnknownReader,
                                     int collectionSize) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_BROKEN_BT_IS_UNKNOWN_READER, isUnknownReader);
        bundle.putInt(PARAM_COLLECTION_SIZE, collectionSize);
        trackEvent(analytics, bundle);
    }
}
