/*
 * Lazily created single instance over the app's private SharedPreferences file. init must run with
 * a Context before any get or put, because sharedPreferences stays null until then. Writes use
 * apply, which updates the in-memory values at once and saves them to disk in the background.
 */
package com.pelvinex.vac.tc.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private static PreferenceManager instance;
    private SharedPreferences sharedPreferences;

    private PreferenceManager() {

    }

    public static PreferenceManager INSTANCE() {
        if(instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    public void init(Context context) {
        sharedPreferences = context.getSharedPreferences("com.pelvinex.vac.tc.sharedPref", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Missing keys read as "", false or 0 depending on the type, so a stored default value
        // cannot be told apart from an absent key.
        return sharedPreferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }
}
