/*
 * Stores each activation URL's enabled flag in SharedPreferences under the key "enabled" followed
 * by the URL, and reads back true when nothing is stored.
 */
package com.torlatro.sdk.feature.qrc.storage;

import android.content.SharedPreferences;

public final class ActivationStorageImpl implements ActivationStorage {
    private final SharedPreferences prefs;

    public ActivationStorageImpl(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public boolean isEnabled(String activationUrl) {
        return this.prefs.getBoolean("enabled" + activationUrl, true);
    }

    @Override
    public boolean setEnabled(String activationUrl, boolean enabled) {
        // apply writes in the background, and the method returns the value it was given rather
        // than re-reading it.
        this.prefs.edit().putBoolean("enabled" + activationUrl, enabled).apply();
        return enabled;
    }
}
