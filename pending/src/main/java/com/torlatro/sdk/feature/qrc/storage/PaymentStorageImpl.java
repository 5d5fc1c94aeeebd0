/*
 * Keeps a per-user flag for whether payment info should open during onboarding, stored in
 * SharedPreferences under a key built from the user ID. When UserModule has no user ID, reads
 * return false and writes are dropped, so nothing is shared between anonymous sessions.
 */
package com.torlatro.sdk.feature.qrc.storage;

import android.content.SharedPreferences;

import com.torlatro.android.entities.CountryId;
import com.torlatro.sdk.core.user.UserModule;

public final class PaymentStorageImpl implements PaymentStorage, SharedPreferences.OnSharedPreferenceChangeListener {
    public final UserModule userModule;
    public final SharedPreferences sharedPreferences;

    public PaymentStorageImpl(UserModule userModule, SharedPreferences sharedPreferences) {
        this.userModule = userModule;
        this.sharedPreferences = sharedPreferences;

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    }

    /**
     * Returns null when there is no user ID; for ID "42" the key is KEY_SHOW_PAYMENT_INFO-42.
     */
    public final String generateKey() {
        String userId = userModule.getUserID();
        return userId != null ? "KEY_SHOW_PAYMENT_INFO-" + userId : null;
    }

    @Override
    public boolean getShouldOpenInfoOnBoarding() {
        String key = generateKey();
        if (key != null) {
            // Until a value is stored, the default is true only for users whose country is US.
            return this.sharedPreferences.getBoolean(key, this.userModule.getCountryId() == CountryId.US);
        } else {
            return false;
        }
    }

    @Override
    public void setShouldOpenInfoOnBoarding(boolean shouldOpen) {
        String key = generateKey();
        if (key != null) {
            this.sharedPreferences.edit().putBoolean(key, shouldOpen).apply();
        }
    }
}
