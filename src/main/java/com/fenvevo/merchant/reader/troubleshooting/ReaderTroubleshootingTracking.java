/*
 * Builds analytics Bundles for two events, the air reader Bluetooth reset and the overall reader
 * troubleshooting outcome. It reads counts, slide timings and history from BtTroubleshootingModel.
 * Every value is stored as a string. Both public methods end in trackEvent, which adds the reader
 * model name and main software version to the same Bundle before it is sent.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import android.os.Bundle;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;

public class ReaderTroubleshootingTracking {

    /**
     * The two event names sent through Analytics.trackEvent.
     */
    public static final String EVENT_AIR_BLUETOOTH_RESET = "air_bluetooth_reset";
    public static final String EVENT_READER_TROUBLESHOOTING = "reader_troubleshooting";

    /**
     * Outcome values passed in by callers. "completed" and "drop_off" serve as last_action for the
     * reset event, and the others as result for the troubleshooting event.
     */
    public static final String VALUE_COMPLETED = "completed";
    public static final String VALUE_SUCCESS = "success";
    public static final String VALUE_DROP_OFF = "drop_off";
    public static final String VALUE_CLOSE_CHECKOUT = "close_checkout";
    public static final String VALUE_SETUP_NEW_READER = "setup_new_reader";

    /**
     * Keys added to every event by trackEvent.
     */
    private static final String PARAM_READER = "reader";
    private static final String PARAM_MAIN_SOFTWARE_VERSION = "main_sv";
    private static final String PARAM_RESULT = "result";
    private static final String PARAM_PHONE_BT_RESET_COUNT = "phone_bt_reset_count";
    private static final String PARAM_READER_BT_RESET_COUNT = "reader_bt_reset_count";
    private static final String PARAM_CONNECTION_ATTEMPT_COUNT = "connection_attempt_count";
    private static final String PARAM_SOS_CLICK_COUNT = "sos_click_count";
    private static final String PARAM_READER_NOT_FOUND_EVENT_COUNT = "reader_not_found_event_count";
    private static final String PARAM_TROUBLESHOOTING_DURATION = "duration_in_milliseconds";

    /**
     * Keys used only by the air Bluetooth reset event.
     */
    private static final String PARAM_LAST_ACTION = "last_action";
    private static final String PARAM_SLIDES_HISTORY = "slides_history";
    private static final String PARAM_MILLISECONDS_IN_FIRST_SLIDE = "milliseconds_in_first_slide";
    private static final String PARAM_MILLISECONDS_IN_SECOND_SLIDE = "milliseconds_in_second_slide";
    private static final String PARAM_MILLISECONDS_IN_THIRD_SLIDE = "milliseconds_in_third_slide";
    private static final String PARAM_TROUBLESHOOTING_CALLER = "troubleshooting_caller";

    /**
     * First updates the time of the slide still on screen, so that time is counted before it is
     * read. Only slides 0, 1 and 2 are reported; a fourth slide would appear only in the history.
     * A null caller or history becomes the text "null" through String.valueOf.
     */
    public static void trackAirBluetoothResetEvent(final Analytics analytics,
            final CardReaderHelper cardReaderHelper,
            final ReaderPreferencesManager readerPreferencesManager,
            final BtTroubleshootingModel btTroubleshootingModel,
            final String lastAction,
            final BtTroubleshootingActivity.Caller caller) {

        // Update the value of last slide before sending analytics
        btTroubleshootingModel.updateMillisecondsInLatestSlide();

        final Bundle bundle = new Bundle();
        bundle.putString(PARAM_LAST_ACTION, lastAction);
        bundle.putString(PARAM_SLIDES_HISTORY, String.valueOf(btTroubleshootingModel.getSlidesHistory()));
        bundle.putString(PARAM_MILLISECONDS_IN_FIRST_SLIDE,
                String.valueOf(btTroubleshootingModel.getMillisecondsInSlide(0)));
        bundle.putString(PARAM_MILLISECONDS_IN_SECOND_SLIDE,
                String.valueOf(btTroubleshootingModel.getMillisecondsInSlide(1)));
        bundle.putString(PARAM_MILLISECONDS_IN_THIRD_SLIDE,
                String.valueOf(btTroubleshootingModel.getMillisecondsInSlide(2)));
        bundle.putString(PARAM_TROUBLESHOOTING_CALLER, String.valueOf(caller));

        trackEvent(analytics, cardReaderHelper, readerPreferencesManager, bundle,
                EVENT_AIR_BLUETOOTH_RESET);
    }

    /**
     * Adds its values to the Bundle it is given, so callers must not reuse "reader" or "main_sv"
     * keys; putString would replace a value stored under the same key.
     */
    private static void trackEvent(final Analytics analytics,
            final CardReaderHelper cardReaderHelper,
            final ReaderPreferencesManager readerPreferencesManager,
            final Bundle bundle,
            final String eventName) {

        bundle.putString(PARAM_READER, cardReaderHelper.getReaderModelName(readerPreferencesManager));
        bundle.putString(PARAM_MAIN_SOFTWARE_VERSION, readerPreferencesManager.getSavedReaderMainSoftwareVersion());
        bundle.toString();
        analytics.trackEvent(eventName, bundle);
    }

    /**
     * Returns without sending anything when the result is "success" or "close_checkout" and no
     * connection attempt was counted. For example, "success" with a count of 0 sends nothing,
     * while "setup_new_reader" with a count of 0 is still sent. A null result throws
     * NullPointerException at the first equals.
     */
    public static void trackReaderTroubleshootingEvent(final Analytics analytics,
            final CardReaderHelper cardReaderHelper,
            final ReaderPreferencesManager readerPreferencesManager,
            final BtTroubleshootingModel btTroubleshootingModel,
            final String result) {

        // Skip success and close checkout results when no connection was attempted
        if ((result.equals(VALUE_SUCCESS) || result.equals(VALUE_CLOSE_CHECKOUT))
                && btTroubleshootingModel.getConnectionAttemptCount() == 0) {
            return;
        }

        // All counts and the duration are read at send time and turned into strings, so the event
        // shows the model state as it is at that moment.
        final Bundle bundle = new Bundle();
        bundle.putString(PARAM_RESULT, result);
        bundle.putString(PARAM_PHONE_BT_RESET_COUNT, String.valueOf(btTroubleshootingModel.getPhoneBtResetCount()));
        bundle.putString(PARAM_READER_BT_RESET_COUNT, String.valueOf(btTroubleshootingModel.getReaderBtResetCount()));
        bundle.putString(PARAM_CONNECTION_ATTEMPT_COUNT, String.valueOf(btTroubleshootingModel.getConnectionAttemptCount()));
        bundle.putString(PARAM_SOS_CLICK_COUNT, String.valueOf(btTroubleshootingModel.getSosClickCount()));
        bundle.putString(PARAM_READER_NOT_FOUND_EVENT_COUNT,
                String.valueOf(btTroubleshootingModel.getReaderNotFoundEventCount()));
        bundle.putString(PARAM_TROUBLESHOOTING_DURATION,
                String.valueOf(btTroubleshootingModel.getTroubleshootingDuration()));

        trackEvent(analytics, cardReaderHelper, readerPreferencesManager, bundle,
                EVENT_READER_TROUBLESHOOTING);
    }
}
