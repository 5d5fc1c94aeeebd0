/*
 * Reports the outcome of a reader setup flow as a reader_setup analytics event.
 * trackReaderSetupFlowEvent collects into a bundle the caller, the last troubleshoot action, the
 * connection attempt and scan counts, the last screen, the not-found count and the duration. The
 * private trackEvent then adds the reader model and the saved main software version and sends the
 * bundle. No state is kept between calls: each event is built only from its arguments and the
 * preferences read at that moment.
 */
package com.fenvevo.merchant.reader.tracking;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

public class ReaderSetupTracking {

    private static final String PARAM_MAIN_SOFTWARE_VERSION = "main_sv";
    private static final String PARAM_READER = "reader";
    private static final String PARAM_READER_SETUP_CALLER = "reader_setup_caller";
    private static final String PARAM_READER_SETUP_DURATION =
        "reader_setup_duration_in_milliseconds";
    private static final String PARAM_READER_SETUP_CONNECTION_ATTEMPT_COUNT =
        "reader_setup_connection_attempt_count";
    private static final String PARAM_READER_SETUP_LAST_SCREEN = "reader_setup_last_screen";
    private static final String PARAM_READER_SETUP_LAST_TROUBLESHOOT_ACTION =
        "reader_setup_last_troubleshoot_action";
    private static final String PARAM_READER_SETUP_SCAN_COUNT = "reader_setup_scan_count";
    /**
     * This key string matches the one the checkout event uses, so the not-found count appears
     * under the same name in both event types.
     */
    private static final String PARAM_READER_SETUP_READER_NOT_FOUND_EVENT_COUNT =
        "reader_not_found_event_count";

    public static final String EVENT_READER_SETUP = "reader_setup";

    public static final String VALUE_SETUP_CALLER_PAYMENT_METHODS =
        "payment_methods";

    public static final String VALUE_SETUP_CALLER_CHECKOUT_SOS =
        "checkout_sos";

    public static final String VALUE_SETUP_CALLER_CHECKOUT_NO_READER_SETUP =
        "checkout_no_reader_setup";

    public static final String VALUE_SETUP_CALLER_FW_UPDATE =
        "fw_update";

    public static final String VALUE_SETUP_CALLER_TROUBLESHOOTING = "troubleshooting";
    public static final String VALUE_SETUP_RETRY_TO_CONNECT = "setup_retry_to_connect";
    public static final String VALUE_SETUP_PHONE_BT_RESET_DONE = "setup_phone_bt_reset_done";
    public static final String VALUE_SETUP_MORE_HELP_SHOWN = "setup_more_help_shown";

    public static final String VALUE_SETUP_TROUBLESHOOTING_MODE_PREFIX =
        "setup_troubleshooting_mode_";

    private static void trackEvent(@NonNull Analytics analytics,
                                   @NonNull CardReaderHelper readerHelper,
                                   @NonNull ReaderPreferencesManager readerPreferencesManager,
                                   Bundle bundle) {
        // These are added after the caller's keys, and none of the setup keys share these names,
        // so nothing the caller put is replaced.
        bundle.putString(PARAM_READER, readerHelper.getReaderModelName(readerPreferencesManager));
        bundle.putString(PARAM_MAIN_SOFTWARE_VERSION,
            readerPreferencesManager.getSavedReaderMainSoftwareVersion());

        bundle.toString();

        // Only this method sends, so every setup event goes out with the reader model and the main
        // software version.
        analytics.trackEvent(EVENT_READER_SETUP, bundle);
    }

    public static void trackReaderSetupFlowEvent(@NonNull Analytics analytics,
                                                 @NonNull CardReaderHelper readerHelper,
                                                 @NonNull ReaderPreferencesManager preferencesManager,
                                                 @NonNull String lastSetupCaller,
                                                 @NonNull String lastTroubleshootAction,
                                                 int connectionAttemptCount,
                                                 int setupScanCount,
                                                 @NonNull String lastDisplayedScreenName,
                                                 int readerNotFoundEventCount,
                                                 long setupDuration) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_READER_SETUP_CALLER, lastSetupCaller);
        bundle.putString(PARAM_READER_SETUP_LAST_TROUBLESHOOT_ACTION, lastTroubleshootAction);
        // Counts and duration are stored as strings: 4 attempts become "4" and a 12500 ms setup
        // becomes "12500".
        bundle.putString(PARAM_READER_SETUP_CONNECTION_ATTEMPT_COUNT,
            String.valueOf(connectionAttemptCount));
        bundle.putString(PARAM_READER_SETUP_SCAN_COUNT, String.valueOf(setupScanCount));
        // The screen name is stored as passed, and nothing here checks it against a list of
        // screens.
        bundle.putString(PARAM_READER_SETUP_LAST_SCREEN, lastDisplayedScreenName);
        bundle.putString(PARAM_READER_SETUP_READER_NOT_FOUND_EVENT_COUNT,
            String.valueOf(readerNotFoundEventCount));
        bundle.putString(PARAM_READER_SETUP_DURATION, String.valueOf(setupDuration));
        trackEvent(analytics, readerHelper, preferencesManager, bundle);
    }
}
