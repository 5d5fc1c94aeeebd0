/*
 * No-op implementation of the Analytics interface: every tracking and property method returns at
 * once and keeps no state, so the events, screen names, user IDs and properties passed in are
 * dropped.
 */
package com.fenvevo.merchant.reader.tracking.stub;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvevo.analyticskit.Analytics;

import javax.inject.Inject;

public class AnalyticsTrackerStub implements Analytics {

    @Inject
    public AnalyticsTrackerStub() {}

    @Override
    public void trackEvent(@NonNull String event, @Nullable Bundle attributes) {}

    @Override
    public void setCurrentScreen(@NonNull String screenName) {}

    @Override
    public void setUserID(@Nullable String id) {}

    @Override
    public void setUserProperty(@NonNull String propertyName, @Nullable String propertyValue) {}

    @Override
    public void setUserProperties(@NonNull Bundle attributes) {}

    @Override
    public void setSuperProperties(@NonNull Bundle attributes) {}

    @Override
    public void setEnabled(boolean enabled) {}

    @Override
    public void flush() {}

    /**
     * Reports false even after setEnabled(true), because setEnabled stores nothing.
     */
    @Override
    public boolean isEnabled() { return false; }
}
