package com.fenvevo.base.analytics.observability

/**
 * Wrapper for the calls from the analytics-logging library to firebase.
 *
 * Provide a default implementation which you can override: [FirebaseWrapperImpl].
 */
interface FirebaseWrapper {
    /**
     * Sets the user ID, which will be shown in Crashlytics data
     * so you can see data for this user across all data collected.
     */
    fun setUserIdentifier(userIdentifier: String)
}
