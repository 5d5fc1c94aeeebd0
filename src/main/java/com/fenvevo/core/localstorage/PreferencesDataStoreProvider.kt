/*
 * Builds PreferencesDataStore instances backed by androidx DataStore files. provide turns the
 * chosen InitializationStrategy into a migration list, creates a DataStore whose file comes from
 * the store name, and wraps it in DataStorePreferences, which maps each typed call onto a typed
 * preference key. Each call creates a new DataStore, so a given name should be provided once per
 * process, since DataStore permits only one active instance per file.
 */
package com.fenvevo.core.localstorage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Empty set of keys
 */
val ALL_KEYS: Set<String> = emptySet()

/**
 * Creates the named preference stores. A store can start empty or take over keys of an older
 * SharedPreferences file (an empty key set takes them all).
 */
class PreferencesDataStoreProvider @Inject constructor(private val context: Context) {

    sealed interface InitializationStrategy {
        data object Empty : InitializationStrategy

        /**
         * fileName may carry an .xml suffix, which provide strips, and the default empty keySet
         * migrates every key.
         */
        data class Migration(
            val fileName: String,
            val keySet: Set<String> = ALL_KEYS,
        ) : InitializationStrategy
    }

    fun provide(
        name: String,
        initializationStrategy: InitializationStrategy = InitializationStrategy.Empty,
    ): PreferencesDataStore {
        val migrations = when (initializationStrategy) {
            is InitializationStrategy.Empty -> emptyList()
            is InitializationStrategy.Migration -> listOf(
                if (initializationStrategy.keySet.isEmpty()) {
                    SharedPreferencesMigration(
                        context,
                        initializationStrategy.fileName.removeSuffix(".xml"),
                    )
                } else {
                    SharedPreferencesMigration(
                        context,
                        initializationStrategy.fileName.removeSuffix(".xml"),
                        initializationStrategy.keySet,
                    )
                },
            )
        }
        // Migrations run before the first read or write reaches the data, and
        // preferencesDataStoreFile places the file under the app's files directory.
        val dataStore = PreferenceDataStoreFactory.create(
            migrations = migrations,
            produceFile = { context.preferencesDataStoreFile(name) },
        )
        return DataStorePreferences(dataStore)
    }
}

/**
 * PreferencesDataStore over one androidx DataStore of preferences.
 */
private class DataStorePreferences(private val store: DataStore<Preferences>) : PreferencesDataStore {

    /**
     * edit applies the change as one transaction and suspends until it has been written.
     */
    override suspend fun put(key: String, value: String) {
        store.edit { it[stringPreferencesKey(key)] = value }
    }

    override suspend fun put(key: String, value: Int) {
        store.edit { it[intPreferencesKey(key)] = value }
    }

    override suspend fun put(key: String, value: Float) {
        store.edit { it[floatPreferencesKey(key)] = value }
    }

    override suspend fun put(key: String, value: Long) {
        store.edit { it[longPreferencesKey(key)] = value }
    }

    override suspend fun put(key: String, value: Boolean) {
        store.edit { it[booleanPreferencesKey(key)] = value }
    }

    override suspend fun remove(key: String) {
        // Matching keys are collected into a list before removal, so the map is not changed while
        // it is being iterated. Matching by name drops the entry whatever type it was written
        // with.
        store.edit { prefs -> prefs.asMap().keys.filter { it.name == key }.forEach { prefs.remove(it) } }
    }

    /**
     * first() takes the current snapshot instead of following later changes.
     */
    override suspend fun contains(key: String): Boolean =
        store.data.first().asMap().keys.any { it.name == key }

    override suspend fun clear() {
        store.edit { it.clear() }
    }

    override suspend fun getString(key: String): String? = getStringAsFlow(key).first()

    /**
     * store.data emits on every change to the file, so this flow can repeat the same value when
     * other keys change.
     */
    override fun getStringAsFlow(key: String): Flow<String?> =
        store.data.map { it[stringPreferencesKey(key)] }

    override suspend fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        getBooleanAsFlow(key, defaultValue).first()

    override fun getBooleanAsFlow(key: String, defaultValue: Boolean): Flow<Boolean> =
        store.data.map { it[booleanPreferencesKey(key)] ?: defaultValue }

    override suspend fun getFloat(key: String, defaultValue: Float): Float =
        getFloatAsFlow(key, defaultValue).first()

    override fun getFloatAsFlow(key: String, defaultValue: Float): Flow<Float> =
        store.data.map { it[floatPreferencesKey(key)] ?: defaultValue }

    override suspend fun getInt(key: String, defaultValue: Int): Int =
        getIntAsFlow(key, defaultValue).first()

    override fun getIntAsFlow(key: String, defaultValue: Int): Flow<Int> =
        store.data.map { it[intPreferencesKey(key)] ?: defaultValue }

    override suspend fun getLong(key: String, defaultValue: Long): Long =
        getLongAsFlow(key, defaultValue).first()

    override fun getLongAsFlow(key: String, defaultValue: Long): Flow<Long> =
        store.data.map { it[longPreferencesKey(key)] ?: defaultValue }

    /**
     * Returns names only, and the stored types are dropped.
     */
    override suspend fun keys(): Set<String> =
        store.data.first().asMap().keys.map { it.name }.toSet()
}
