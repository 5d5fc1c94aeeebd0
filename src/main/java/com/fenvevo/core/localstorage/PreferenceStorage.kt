/*
 * Declares the deprecated key-value contract over SharedPreferences that SharedPreferenceStorage
 * implements: typed writes, removal, clearing, and reads either as one value or as a Flow that
 * follows a key.
 */
package com.fenvevo.core.localstorage

import kotlinx.coroutines.flow.Flow

/**
 * Preference storage API for [android.content.SharedPreferences]
 *
 * You should use [PreferencesDataStore] instead
 */
@Deprecated(
    message = "Use PreferencesDataStore instead. See class or README.md for migration guide.",
    replaceWith = ReplaceWith("PreferencesDataStore", "com.fenvevo.core.localstorage.PreferencesDataStore")
)
interface PreferenceStorage {

    fun put(key: String, value: String)

    fun put(key: String, value: Int)

    fun put(key: String, value: Long)

    fun put(key: String, value: Boolean)

    fun remove(key: String)

    fun contains(key: String): Boolean

    fun clear()

    /**
     * Takes no default, so a missing key yields null.
     */
    fun getString(key: String): String?

    fun getStringAsFlow(key: String): Flow<String?>

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    /**
     * Flow getters emit the current value first and then a fresh value on each change to that key,
     * as SharedPreferenceStorage shows.
     */
    fun getBooleanAsFlow(key: String, defaultValue: Boolean): Flow<Boolean>

    fun getFloat(key: String, defaultValue: Float): Float

    fun getFloatAsFlow(key: String, defaultValue: Float): Flow<Float>

    fun getInt(key: String, defaultValue: Int): Int

    fun getIntAsFlow(key: String, defaultValue: Int): Flow<Int>

    fun getLong(key: String, defaultValue: Long): Long

    fun getLongAsFlow(key: String, defaultValue: Long): Flow<Long>
}
