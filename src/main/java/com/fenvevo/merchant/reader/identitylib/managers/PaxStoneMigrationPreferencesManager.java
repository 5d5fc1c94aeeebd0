/*
 * Stores the serial of a migrated payment terminal separately for each merchant. The shared key
 * gets the current merchant code from IdentityModel appended before each read or write. The setter
 * and the getter build the key the same way, so a value is only seen under the merchant that was
 * current when it was written.
 */
package com.fenvevo.merchant.reader.identitylib.managers;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;

import javax.inject.Inject;

public class PaxStoneMigrationPreferencesManager {

    private final SharedPreferences mPreferences;

    private final IdentityModel mIdentityModel;

    private static final String PREFERENCE_PAX_STONE_SERIAL = "pax_stone.serial";

    @Inject
    public PaxStoneMigrationPreferencesManager(SharedPreferences preferences,
                                               IdentityModel identityModel) {
        super();
        this.mPreferences = preferences;
        this.mIdentityModel = identityModel;
    }

    @NonNull
    private String convertToPerMerchantKey(@NonNull String key) {
        // With no identity model, the plain key is used, so the value is shared by all merchants.
        if (mIdentityModel == null) {
            return key;
        }

        String mid = mIdentityModel.getMerchantCode();
        // For example, merchant code "M123" gives "pax_stone.serial#M123". If no business is
        // loaded, the merchant code is null and the key becomes "pax_stone.serial#null".
        return String.format("%s#%s", key, mid);
    }

    /**
     * Returns null when nothing was stored for the current merchant code, including after a switch
     * to another merchant.
     */
    public String getMigratedPaxStoneSerial() {
        String key = convertToPerMerchantKey(PREFERENCE_PAX_STONE_SERIAL);
        return mPreferences.getString(key, null);
    }

    public void setMigratedPaxStoneSerial(String serial) {
        String key = convertToPerMerchantKey(PREFERENCE_PAX_STONE_SERIAL);
        mPreferences.edit().putString(key, serial).apply();
    }
}
