package com.fenvevo.analyticskit;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Basic interface to track events going into a third party analytics service.
 */
public interface AnalyticsEventTracker {

    /**
     * Sets the current application screen for contextualizing events.
     *
     * @param screenName Name of the current screen
     */
    void setCurrentScreen(@NonNull String screenName);

    /**
     * Set user ID for the current user.
     *
     * @param userID User ID to set or {@code null} to unset
     */
    void setUserID(@Nullable String userID);

    /**
     * Set user property for the current user.
     *
     * @param name  User property name
     * @param value User property value or {@code null} to unset
     */
    void setUserProperty(@NonNull String name, @Nullable String value);

    /**
     * Track an arbitrary event.
     *
     * @param name       Event name
     * @param parameters Optional bundle with additional parameters or {@code null} to ignore
     */
    void trackEvent(@NonNull String name, @Nullable Bundle parameters);

    /**
     * Sets a bundle of common event parameters to be added to every event recorded in the library
     *
     * @param superProperties common event parameters
     */
    void setSuperProperties(@NonNull Bundle superProperties);

    /**
     * Sets a bundle of common user Properties to be added to every event recorded in the library
     *
     * @param userProperties common user properties
     */
    void setUserProperties(@NonNull Bundle userProperties);

}
