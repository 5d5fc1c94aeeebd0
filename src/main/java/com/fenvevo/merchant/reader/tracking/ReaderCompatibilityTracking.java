/*
 * Reports the result of reader setup and of reader detection as reader_compatibility analytics
 * events. Each public method puts its own keys into a new bundle. The private trackEvent then adds
 * the reader model and the saved main software version and sends the bundle, so both events always
 * carry those two keys.
 */
package com.fenvevo.merchant.reader.tracking;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

public class ReaderCompatibilityTracking {

    private static final String PARAM_MAIN_SOFTWARE_VERSION = "main_sv";
    private static final String PARAM_READER = "reader";
    private static final String PARAM_DETECTION = "detection";
    private static final String PARAM_SETUP = "setup";
    private static final String PARAM_WITH_GLS = "with_google_location_services";
    private static final String PARAM_HAS_RECENT_LOCATION = "has_recent_location";

    public static final String EVENT_READER_COMPATIBILITY = "reader_compatibility";

    public static final String VALUE_SUCCESSFUL = "successful";
    public static final String VALUE_FAILED = "failed";

    public static void trackSetupEvent(@NonNull Analytics analytics,
                                       @NonNull CardReaderHelper readerHelper,
                                       @NonNull ReaderPreferencesManager readerPreferencesManager,
                                       String value) {
        // The value is stored as given, and a null value is still put under the setup key.
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SETUP, value);
        trackEvent(analytics, readerHelper, readerPreferencesManager, bundle);
    }

    public static void trackDetectionEvent(@NonNull Analytics analytics,
                                           @NonNull CardReaderHelper readerHelper,
                                           @NonNull ReaderPreferencesManager readerPreferencesManager,
                                           String value,
                                           boolean isGls,
                                           boolean recentLocation) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_DETECTION, value);
        // These two flags are stored as booleans rather than strings, so receivers get typed
        // values for them.
        bundle.putBoolean(PARAM_WITH_GLS, isGls);
        bundle.putBoolean(PARAM_HAS_RECENT_LOCATION, recentLocation);
        trackEvent(analytics, readerHelper, readerPreferencesManager, bundle);
    }

    /**
     * This runs last for both public methods. It adds its keys after the caller's, and because the
     * key names differ, nothing the caller put is overwritten.
     */
    private static void trackEvent(@NonNull Analytics analytics,
                                   @NonNull CardReaderHelper readerHelper,
                                   @NonNull ReaderPreferencesManager readerPreferencesManager,
                                   Bundle bundle) {
        // The model name comes from the helper via the preferences manager, so it reflects the
        // reader saved there at the time of the call.
        bundle.putString(PARAM_READER, readerHelper.getReaderModelName(readerPreferencesManager));
        bundle.putString(PARAM_MAIN_SOFTWARE_VERSION,
            readerPreferencesManager.getSavedReaderMainSoftwareVersion());
        analytics.trackEvent(EVENT_READER_COMPATIBILITY, bundle);
    }
}
