package com.fenvevo.base.analytics.tracking;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvevo.analyticskit.FirebaseAnalytics;
import com.fenvevo.android.logging.Log;

/**
 * Wrapper class for Firebase
 */
public class FirebaseTracker extends FirebaseAnalytics {

    /**
     * Name of "currency code" user property
     */
    public static final String USER_PROPERTY_CURRENCY_CODE = "currency_code";

    /**
     * Name of "MCC" user property
     */
    public static final String USER_PROPERTY_MCC = "mcc";

    /**
     * Name of "products count" user property
     */
    public static final String USER_PROPERTY_PRODUCTS_COUNT = "products_count";

    /**
     * Name of "home screen enabled" user property
     */
    public static final String USER_PROPERTY_HOME_SCREEN_ENABLED = "home_screen_enabled";

    /**
     * Name of "country code" user property
     */
    public static final String USER_PROPERTY_COUNTRY_CODE = "country_code";

    /**
     * Constructor
     */
    public FirebaseTracker(Context context) {
        super(context);
    }

    /**
     * Checks correctness of the user property in Firebase
     *
     * @param key   Name of the key
     * @param value Value belonging to the key
     */
    private void checkFirebaseProperty(@NonNull String key, @Nullable String value) {
        // This method both validates and sends. Allowed keys are forwarded at once, and unknown
        // keys throw before anything is sent.
        switch (key) {
            case USER_PROPERTY_CURRENCY_CODE:
            case USER_PROPERTY_MCC:
            case USER_PROPERTY_PRODUCTS_COUNT:
            case USER_PROPERTY_HOME_SCREEN_ENABLED:
            case USER_PROPERTY_COUNTRY_CODE:
                Log.d("Sending Firebase user property: " + key + " with value: " + value);
                // This calls super, not this.setUserProperty, because the override routes back
                // here and would recurse endlessly.
                super.setUserProperty(key, value);
                break;
            default:
                throw new IllegalStateException("Invalid Firebase user property: " + key +
                        ". Do NOT add another property without public discussion, there is limit of 25 properties and they cannot be deleted");
        }
    }

    /**
     * Sets custom user properties to Firebase dashboard.
     *
     * @param properties Key value properties
     */
    @Override
    public void setUserProperties(@NonNull Bundle properties) {
        // Each key is checked and sent on its own first. If a later key throws, the earlier ones
        // are already sent and the bundle call below is skipped.
        for (String key : properties.keySet()) {
            // Bundle.getString gives null for a missing or non-String value, so that key is sent
            // with a null value.
            String value = properties.getString(key);
            checkFirebaseProperty(key, value);
        }
        // This runs only when every key in the bundle passed the check.
        super.setUserProperties(properties);
    }

    /**
     * Sets a custom user property to Firebase dashboard.
     * There is a hard limit of 25 user properties and they can't be deleted so only ever add one if
     * really necessary and it has been discussed publicly.
     *
     * @param key   Name of the key
     * @param value Value belonging to the key
     */
    @Override
    public void setUserProperty(@NonNull String key, @Nullable String value) {
        // The send happens inside the check, so unknown keys never reach Firebase.
        checkFirebaseProperty(key, value);
    }

    /**
     * Tracks analytics event
     *
     * @param eventName  Name of the event
     * @param properties Key value properties
     */
    @Override
    public void trackEvent(@NonNull String eventName, @Nullable Bundle properties) {
        // A null bundle is logged as "null" and still passed on.
        Log.d("Sending Firebase event: " + eventName + " with bundle: " + properties);
        super.trackEvent(eventName, properties);
    }

}
