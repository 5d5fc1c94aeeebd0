/*
 * Sends the login screen's analytics events by name. Each of the four methods calls
 * Analytics.trackEvent with its constant event name and null as the second argument. The events
 * cover clicks on sign-up and login and the success of each.
 */
package com.fenvevo.merchant.reader.identitylib.tracking;

import com.fenvevo.analyticskit.Analytics;

public class LoginScreenTracking {

    /**
     * These constants are the exact event names sent, so changing one changes what analytics
     * receives.
     */
    public static final String EVENT_SIGNUP_CLICKED = "sign_up_clicked";

    public static final String EVENT_SIGNUP_SUCCESS = "sign_up";

    public static final String EVENT_LOGIN_CLICKED = "login_clicked";

    public static final String EVENT_LOGIN_SUCCESS = "login";

    public static void trackSignupClicked(Analytics tracker) {
        tracker.trackEvent(EVENT_SIGNUP_CLICKED, null);
    }

    public static void trackSignupSuccess(Analytics tracker) {
        tracker.trackEvent(EVENT_SIGNUP_SUCCESS, null);
    }

    public static void trackLoginClicked(Analytics tracker) {
        tracker.trackEvent(EVENT_LOGIN_CLICKED, null);
    }

    public static void trackLoginSuccess(Analytics tracker) {
        tracker.trackEvent(EVENT_LOGIN_SUCCESS, null);
    }
}
