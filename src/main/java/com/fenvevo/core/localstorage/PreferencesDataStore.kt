/*
 * Declares the coroutine-based preferences contract that DataStorePreferences implements: writes
 * and single reads suspend, while the AsFlow getters return a Flow without suspending and keys()
 * lists every stored name.
 */
package com.fenvevo.core.localstorage

import kotlinx.coroutines.flow.Flow

/**
 * Preferences storage API
 */
interface PreferencesDataStore {

    suspend fun put(key: String, value: String)

    suspend fun put(key: String, value: Int)

    suspend fun put(key: String, value: Float)

    suspend fun put(key: String, value: Long)

    suspend fun put(key: String, value: Boolean)

    suspend fun remove(key: String)

    /**
     * In DataStorePreferences this matches by key name alone, whatever type the value was stored
     * with.
     */
    suspend fun contains(key: String): Boolean

    suspend fun clear()

    /**
     * Returns null for a missing key, since it takes no default.
     */
    suspend fun getString(key: String): String?

    fun getStringAsFlow(key: String): Flow<String?>

    suspend fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getBooleanAsFlow(key: String, defaultValue: Boolean): Flow<Boolean>

    suspend fun getFloat(key: String, defaultValue: Float): Float

    fun getFloatAsFlow(key: String, defaultValue: Float): Flow<Float>

    suspend fun getInt(key: String, defaultValue: Int): Int

    fun getIntAsFlow(key: String, defaultValue: Int): Flow<Int>

    suspend fun getLong(key: String, defaultValue: Long): Long

    fun getLongAsFlow(key: String, defaultValue: Long): Flow<Long>

    suspend fun keys(): Set<String>
}
