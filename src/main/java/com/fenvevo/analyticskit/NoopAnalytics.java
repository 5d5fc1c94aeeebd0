/*
 * Null-object Analytics in which every tracking, user, property and flush call is discarded and
 * nothing is stored. Callers can keep an Analytics reference and call it unconditionally when no
 * real service is wired in.
 */
package com.fenvevo.analyticskit;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Simple implementation of {@link Analytics} that intentionally doesn't do anything.
 */
public class NoopAnalytics implements Analytics {

    @Override
    public void setEnabled(boolean enabled) {
        // Empty
    }

    @Override
    public boolean isEnabled() {
        // Always false, even after setEnabled(true), because setEnabled keeps no flag, so code
        // that checks isEnabled first skips its analytics work.
        return false;
    }

    @Override
    public void flush() {
        // Empty
    }

    @Override
    public void setCurrentScreen(@NonNull String screenName) {
        // Empty
    }

    @Override
    public void setUserID(@Nullable String userID) {
        // Empty
    }

    @Override
    public void setUserProperty(@NonNull String name, @Nullable String value) {
        // Empty
    }

    @Override
    public void trackEvent(@NonNull String name, @Nullable Bundle parameters) {
        // Empty
    }

    @Override
    public void setSuperProperties(@NonNull Bundle superProperties) {
        // Empty
    }

    @Override
    public void setUserProperties(@NonNull Bundle userProperties) {
        // Empty
    }
}
