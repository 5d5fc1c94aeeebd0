/*
 * Reports reader checkout events to analytics under the reader_checkout name. An instance built by
 * injection holds the analytics, reader helper and preferences manager and passes them to the
 * static trackReaderCheckoutEvent, which other code can also call with its own collaborators. The
 * full event carries the last checkout action, the troubleshooting flag, the reader model, the
 * main software version, the not-found count and the duration. reportCheckoutReaderState sends a
 * smaller event with the reader state, the model and the elapsed detection time under the same
 * duration key.
 */
package com.fenvevo.merchant.reader.tracking;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

import javax.inject.Inject;

public class ReaderCheckoutTracking {

    private static final String PARAM_MAIN_SOFTWARE_VERSION = "main_sv";
    private static final String PARAM_READER = "reader";
    private static final String PARAM_CHECKOUT_DURATION = "duration_in_milliseconds";
    private static final String PARAM_LAST_CHECKOUT_ACTION = "last_checkout_action";
    private static final String PARAM_HAS_TROUBLESHOOTING = "has_troubleshooting";
    private static final String PARAM_READER_NOT_FOUND_EVENT_COUNT = "reader_not_found_event_count";
    private static final String PARAM_READER_STATE = "reader_state";

    public static final String EVENT_READER_CHECKOUT = "reader_checkout";

    public static final String VALUE_READER_CONNECTED = "reader_connected";
    public static final String VALUE_CLOSE_CHECKOUT = "close_checkout";

    public static final String VALUE_TROUBLESHOOTING_STARTED_AUTOMATICALLY =
        "troubleshooting_started_automatically";

    public static final String VALUE_TROUBLESHOOTING_STARTED_MANUALLY =
        "troubleshooting_started_manually";

    private final Analytics mAnalytics;
    private final CardReaderHelper mReaderHelper;
    private final ReaderPreferencesManager mPreferencesManager;

    /** The tracking of one checkout screen, sending through the given analytics. */
    @Inject
    public ReaderCheckoutTracking(Analytics analytics, CardReaderHelper readerHelper,
                                  ReaderPreferencesManager preferencesManager) {
        mAnalytics = analytics;
        mReaderHelper = readerHelper;
        mPreferencesManager = preferencesManager;
    }

    /** As the static form, with this tracking's analytics, reader helper and preferences. */
    public void trackReaderCheckoutEvent(@NonNull String lastCheckoutAction, boolean hasTroubleshooting,
                                         int readerNotFoundEventCount, long checkoutDuration) {
        trackReaderCheckoutEvent(mAnalytics, mReaderHelper, mPreferencesManager, lastCheckoutAction,
            hasTroubleshooting, readerNotFoundEventCount, checkoutDuration);
    }

    /**
     * Sends the reader's state during the checkout, with the time since the reader detection
     * started (0 when it has not started).
     */
    public void reportCheckoutReaderState(long detectionStartTime, @NonNull String readerState) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_READER_STATE, readerState);
        bundle.putString(PARAM_READER, mReaderHelper.getReaderModelName(mPreferencesManager));
        // Elapsed time is now minus detectionStartTime in epoch milliseconds, so the start must
        // also come from System.currentTimeMillis. For example, a start of 1000 read at 4500 gives
        // "3500", and a start of 0 gives "0" rather than the whole epoch time.
        bundle.putString(PARAM_CHECKOUT_DURATION,
            String.valueOf(detectionStartTime == 0 ? 0 : System.currentTimeMillis() - detectionStartTime));
        // This uses the same event name as the full checkout event, so the two are told apart only
        // by which keys the bundle holds.
        mAnalytics.trackEvent(EVENT_READER_CHECKOUT, bundle);
    }

    public static void trackReaderCheckoutEvent(@NonNull Analytics analytics,
                                                @NonNull CardReaderHelper readerHelper,
                                                @NonNull ReaderPreferencesManager preferencesManager,
                                                @NonNull String lastCheckoutAction,
                                                boolean hasTroubleshooting,
                                                int readerNotFoundEventCount,
                                                long checkoutDuration) {
        // Every value is stored as a string, including the boolean and the numbers: true becomes
        // "true" and a count of 2 becomes "2".
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_LAST_CHECKOUT_ACTION, lastCheckoutAction);
        bundle.putString(PARAM_HAS_TROUBLESHOOTING, String.valueOf(hasTroubleshooting));
        // The reader model and main software version are read from the preferences at send time,
        // so they reflect the reader saved at that moment.
        bundle.putString(PARAM_READER, readerHelper.getReaderModelName(preferencesManager));
        bundle.putString(
            PARAM_MAIN_SOFTWARE_VERSION, preferencesManager.getSavedReaderMainSoftwareVersion());

        bundle.putString(PARAM_READER_NOT_FOUND_EVENT_COUNT,
            String.valueOf(readerNotFoundEventCount));

        bundle.putString(PARAM_CHECKOUT_DURATION, String.valueOf(checkoutDuration));
        bundle.toString();

        analytics.trackEvent(EVENT_READER_CHECKOUT, bundle);
    }
}
