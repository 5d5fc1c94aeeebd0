/*
 * Keeps the merchant's login identity data in one injected SharedPreferences store, with a typed
 * getter and setter for each key. Getters fall back to null, false or 0 when a key was never
 * written. Most setters write with apply(), which returns at once and saves in the background. The
 * credential, legacy token and merchant code setters go through setKV, which writes with commit()
 * instead. Setting a String key to null removes it, so the matching getter returns its default
 * again.
 */
package com.fenvevo.merchant.reader.identitylib.managers;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class IdentityPreferencesManager {

    /**
     * Sole backing store: every key in this class is read from and written to this one instance.
     */
    private final SharedPreferences mPreferences;

    public static final String PREVIOUSLY_LOGGED_IN_MERCHANT = "PREVIOUSLY_LOGGED_IN_MERCHANT";

    /**
     * Public key strings for the two login-path flags. Each flag has its own getter and setter
     * below, and both flags default to false.
     */
    public static final String PREFERENCE_LAST_LOGIN_WAS_NEW_AUTH_LOGIN = "LAST_LOGIN_WAS_NEW_AUTH_LOGIN";
    public static final String PREFERENCE_LAST_LOGIN_WAS_OLD_LOGIN = "LAST_LOGIN_WAS_OLD_LOGIN";

    private static final String PREFERENCE_USER_NAME = "user.name";
    private static final String PREFERENCE_PASSWORD = "user.password";
    private static final String PREFERENCE_LEGACY_TOKEN = "user.token";
    private static final String PREFERENCE_LAST_LOGGED_IN_MID = "user.lastMid";
    private static final String PREFERENCE_REGISTER_SERIAL_NUMBER = "register.serialnumber";
    private static final String PREFERENCE_COUNTRY = "user.country";

    /**
     * Holds epoch milliseconds of the last successful access token check. It stays unset until
     * setLastAccessTokenSuccessfulCheckTimeMillis is first called.
     */
    private static final String PREFERENCE_LAST_ACCESS_TOKEN_SUCCESSFUL_CHECK_IN_TIME_MILLIS = "user.lastAccessTokenSuccessfulCheck";

    private static final String PREFERENCE_MIGRATED_STONE_MERCHANT_FIRST_SESSION = "migrated_stone_merchant.first_session";

    @Inject
    public IdentityPreferencesManager(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    @Nullable
    public String getCountry() {
        return mPreferences.getString(PREFERENCE_COUNTRY, null);
    }

    @Deprecated
    public String getEmailAddress() {
        return mPreferences.getString(PREFERENCE_USER_NAME, null);
    }

    @Deprecated
    public String getHashedPassword() {
        return mPreferences.getString(PREFERENCE_PASSWORD, null);
    }

    public boolean getIsRegisterSerialNumberBeenTracked() {
        return mPreferences.getBoolean(PREFERENCE_REGISTER_SERIAL_NUMBER, false);
    }

    /**
     * Returns 0 when no check was ever recorded, so a caller comparing against the current time
     * sees the last check as infinitely old.
     */
    public long getLastAccessTokenSuccessfulCheckTimeInMilliseconds() {
        return mPreferences.getLong(PREFERENCE_LAST_ACCESS_TOKEN_SUCCESSFUL_CHECK_IN_TIME_MILLIS, 0);
    }

    @Nullable
    public String getLastLoggedInMerchantCode() {
        return mPreferences.getString(PREFERENCE_LAST_LOGGED_IN_MID, null);
    }

    @Deprecated
    public String getLegacyToken() {
        return mPreferences.getString(PREFERENCE_LEGACY_TOKEN, null);
    }

    public boolean getWasLastLoginNewAuthLogin() {
        return mPreferences.getBoolean(PREFERENCE_LAST_LOGIN_WAS_NEW_AUTH_LOGIN, false);
    }

    public boolean getWasLastLoginOldLogin() {
        return mPreferences.getBoolean(PREFERENCE_LAST_LOGIN_WAS_OLD_LOGIN, false);
    }

    public boolean isMigratedStoneMerchantFirstSession() {
        return mPreferences.getBoolean(PREFERENCE_MIGRATED_STONE_MERCHANT_FIRST_SESSION, false);
    }

    public void setCountry(@Nullable String iso2Code) {
        // Passing null removes the key, so getCountry goes back to returning null.
        mPreferences.edit().putString(PREFERENCE_COUNTRY, iso2Code).apply();
    }

    @Deprecated
    public void setHashedPassword(String hashedPassword) {
        setKV(PREFERENCE_PASSWORD, hashedPassword);
    }

    public void setIsMigratedStoneMerchantFirstSession(boolean boo) {
        mPreferences.edit().putBoolean(PREFERENCE_MIGRATED_STONE_MERCHANT_FIRST_SESSION, boo).apply();
    }

    public void setIsRegisterSerialNumberBeenTracked(boolean hasBeenTracked) {
        mPreferences.edit().putBoolean(PREFERENCE_REGISTER_SERIAL_NUMBER, hasBeenTracked).apply();
    }

    /**
     * commit() blocks until the write reaches disk, unlike apply() in the other setters. Its
     * boolean result is dropped, so a failed write goes unnoticed. A null value removes the key.
     */
    public void setKV(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    public void setLastAccessTokenSuccessfulCheckTimeMillis(long successTimeMillis) {
        mPreferences.edit().putLong(PREFERENCE_LAST_ACCESS_TOKEN_SUCCESSFUL_CHECK_IN_TIME_MILLIS, successTimeMillis).apply();
    }

    /**
     * Goes through setKV, so the merchant code is written synchronously. A null mid clears the
     * stored value.
     */
    public void setLastLoggedInMerchantCode(@Nullable String mid) {
        setKV(PREFERENCE_LAST_LOGGED_IN_MID, mid);
    }

    @Deprecated
    public void setLegacyToken(String legacyToken) {
        setKV(PREFERENCE_LEGACY_TOKEN, legacyToken);
    }

    @Deprecated
    public void setPassword(String password) {
        // A null or empty password stores null, which removes the key. Any other value is hashed
        // with jsonUtil.sha256 before storing, so the plain text is never saved. For example, ""
        // becomes null and the hashed password key is deleted.
        String hashedPassword = !TextUtils.isEmpty(password) ? jsonUtil.sha256(password) : null;
        setKV(PREFERENCE_PASSWORD, hashedPassword);
    }

    public void setPreviouslyLoggedInMerchant(String previouslyLoggedInMerchant) {
        mPreferences.edit().putString(PREVIOUSLY_LOGGED_IN_MERCHANT, previouslyLoggedInMerchant).apply();
    }

    @Deprecated
    public void setUserName(String username) {
        setKV(PREFERENCE_USER_NAME, username);
    }

    public void setWasLastLoginNewAuthLogin(boolean wasNewAuthLogin) {
        mPreferences.edit().putBoolean(PREFERENCE_LAST_LOGIN_WAS_NEW_AUTH_LOGIN, wasNewAuthLogin).apply();
    }

    public void setWasLastLoginOldLogin(boolean wasOldLogin) {
        mPreferences.edit().putBoolean(PREFERENCE_LAST_LOGIN_WAS_OLD_LOGIN, wasOldLogin).apply();
    }
}
