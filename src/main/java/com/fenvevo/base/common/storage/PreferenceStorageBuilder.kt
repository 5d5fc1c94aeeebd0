/*
 * Implements PreferenceStorage on Android SharedPreferences. build opens, or creates, the named
 * file in private mode. The private SharedPreferenceStorage maps each interface call onto that
 * file.
 */
package com.fenvevo.base.common.storage

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

/**
 * Opens a private SharedPreferences file by name as a [PreferenceStorage].
 */
class PreferenceStorageBuilder @Inject constructor(private val context: Context) {

    fun build(name: String): PreferenceStorage =
        SharedPreferenceStorage(context.getSharedPreferences(name, Context.MODE_PRIVATE))
}

private class SharedPreferenceStorage(private val preferences: SharedPreferences) : PreferenceStorage {
    /**
     * Each write opens its own editor and ends with apply(), which updates memory at once but
     * writes to disk in the background. A read right after sees the value, but a process death may
     * lose it.
     */
    override fun put(key: String, value: String) = preferences.edit().putString(key, value).apply()

    override fun put(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    override fun put(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    override fun put(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun remove(key: String) = preferences.edit().remove(key).apply()

    override fun contains(key: String): Boolean = preferences.contains(key)

    /**
     * A missing key gives null, and a key holding a non-string value throws ClassCastException.
     */
    override fun getString(key: String): String? = preferences.getString(key, null)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    override fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    override fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)
}
