package com.fenvevo.base.analytics.reporting;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenvevo.android.logging.Log;

import javax.inject.Inject;

/**
 * Wrapper class for Crashlytics
 */
public class CrashlyticsHelper implements CrashTracker {

    /**
     * Name of custom key for is_cancelled which is used in the analytics tracking
     */
    public static final String CUSTOM_KEY_IS_CANCELLED = "is_cancelled";

    /**
     * Name of custom key for count which is used in the analytics tracking
     */
    public static final String CUSTOM_KEY_COUNT = "count";

    /**
     * Name of custom key for result_count which is used in the analytics tracking
     */
    public static final String CUSTOM_KEY_RESULT_COUNT = "result_count";

    @Inject
    public CrashlyticsHelper() {
        // Do nothing
    }

    /**
     * Sets a custom key with boolean value to Crashlytics dashboard.
     * <p>
     * There is a hard limit of 64 keys and they can't be deleted so
     * only ever add one if really necessary and it has been discussed publicly.
     *
     * @param key   Name of the key
     * @param value Value belonging to the key
     */
    public static void setCustomKeyBooleanValue(@NonNull String key, boolean value) {
        // Only listed keys reach Crashlytics. Any other key throws before anything is sent. A null
        // key throws NullPointerException from the string switch.
        switch (key) {
            case CUSTOM_KEY_IS_CANCELLED:
                Log.d("Sending Crashlytics custom key: " + key + " with value: " + value);
                FirebaseCrashlytics.getInstance().setCustomKey(key, value);
                break;
            default:
                // This throw is meant to stop new keys from being added, because of the 64-key
                // limit.
                throw new IllegalStateException("Invalid Crashlytics custom key with boolean value: " + key +
                        ". Do NOT add another key without public discussion, there is a limit of 64 keys and they cannot be deleted");
        }
    }

    /**
     * Sets a custom key with int value to Crashlytics dashboard.
     * <p>
     * There is a hard limit of 64 keys and they can't be deleted so
     * only ever add one if really necessary and it has been discussed publicly.
     *
     * @param key   Name of the key
     * @param value Value belonging to the key
     */
    public static void setCustomKeyIntValue(@NonNull String key, int value) {
        // Both count keys share one branch. Adding a case here adds a permanent dashboard key.
        switch (key) {
            case CUSTOM_KEY_COUNT:
            case CUSTOM_KEY_RESULT_COUNT:
                Log.d("Sending Crashlytics custom key: " + key + " with value: " + value);
                FirebaseCrashlytics.getInstance().setCustomKey(key, value);
                break;
            default:
                throw new IllegalStateException("Invalid Crashlytics custom key with int value: " + key +
                        ". Do NOT add another key without public discussion, there is a limit of 64 keys and they cannot be deleted");
        }
    }

    /**
     * The throwable goes to the shared FirebaseCrashlytics instance; nothing is logged locally.
     */
    @Override
    public void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
