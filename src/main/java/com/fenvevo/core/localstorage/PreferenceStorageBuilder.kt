/*
 * Adapts a named private SharedPreferences file to PreferenceStorage. The builder opens the file
 * and wraps it in SharedPreferenceStorage, which forwards each call, with writes going through
 * edit() and apply(). Flow getters pass a reading lambda to asFlow, which bridges the change
 * listener into a callbackFlow.
 */
package com.fenvevo.core.localstorage

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

@Deprecated(message = "Use PreferencesDataStore's Flow methods instead.", level = DeprecationLevel.WARNING)
private inline fun <reified T> SharedPreferences.asFlow(key: String, crossinline getMethod: () -> T?): Flow<T?> =
    callbackFlow {
        // The listener hears changes to every key in the file, so only a change to the watched key
        // triggers a fresh read.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (changedKey == key) {
                // trySend does not suspend, which a listener callback cannot do, and its result is
                // not checked.
                trySend(getMethod())
            }
        }
        // Registering before the first read means a change landing between the two still causes an
        // emission.
        registerOnSharedPreferenceChangeListener(listener)
        trySend(getMethod()) // Send the initial value
        // awaitClose keeps the flow open until the collector cancels, then removes the listener.
        awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
    }

/**
 * Opens a private SharedPreferences file by name as a [PreferenceStorage].
 */
class PreferenceStorageBuilder @javax.inject.Inject constructor(private val context: android.content.Context) {

    /**
     * The suppression is needed because the PreferenceStorage return type is deprecated.
     */
    @Suppress("DEPRECATION")
    fun build(name: String): PreferenceStorage =
        SharedPreferenceStorage(context.getSharedPreferences(name, android.content.Context.MODE_PRIVATE))
}

@Suppress("DEPRECATION")
private class SharedPreferenceStorage(private val preferences: SharedPreferences) : PreferenceStorage {
    /**
     * apply() updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    override fun put(key: String, value: String) = preferences.edit().putString(key, value).apply()

    override fun put(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    override fun put(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    override fun put(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun remove(key: String) = preferences.edit().remove(key).apply()

    override fun contains(key: String): Boolean = preferences.contains(key)

    override fun clear() = preferences.edit().clear().apply()

    override fun getString(key: String): String? = preferences.getString(key, null)

    override fun getStringAsFlow(key: String): Flow<String?> =
        preferences.asFlow(key) { preferences.getString(key, null) }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    /**
     * The reader already returns defaultValue for a missing key, so map only narrows the nullable
     * type that asFlow produces to Boolean.
     */
    override fun getBooleanAsFlow(key: String, defaultValue: Boolean): Flow<Boolean> =
        preferences.asFlow(key) { preferences.getBoolean(key, defaultValue) }.map { it ?: defaultValue }

    override fun getFloat(key: String, defaultValue: Float): Float = preferences.getFloat(key, defaultValue)

    override fun getFloatAsFlow(key: String, defaultValue: Float): Flow<Float> =
        preferences.asFlow(key) { preferences.getFloat(key, defaultValue) }.map { it ?: defaultValue }

    override fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    override fun getIntAsFlow(key: String, defaultValue: Int): Flow<Int> =
        preferences.asFlow(key) { preferences.getInt(key, defaultValue) }.map { it ?: defaultValue }

    override fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    override fun getLongAsFlow(key: String, defaultValue: Long): Flow<Long> =
        preferences.asFlow(key) { preferences.getLong(key, defaultValue) }.map { it ?: defaultValue }
}
