/*
 * Persists the selected environment key as a single string preference and exposes it as a flow for
 * EnvironmentProvider.
 */
package com.fenvevo.core.system.environment

import com.fenvevo.core.localstorage.PreferencesDataStore
import com.fenvevo.core.system.di.EnvironmentDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class EnvironmentStorage @Inject constructor(
    @EnvironmentDataStore private val preferencesDataStore: PreferencesDataStore,
) {

    companion object {
        const val KEY_ENVIRONMENT_NAME = "environment_name"
    }

    /**
     * Emits null while no name has been saved, and callers then substitute the configured default.
     */
    fun getEnvironmentName(): Flow<String?> {
        return preferencesDataStore.getStringAsFlow(key = KEY_ENVIRONMENT_NAME)
    }

    suspend fun setEnvironmentName(name: String) {
        preferencesDataStore.put(key = KEY_ENVIRONMENT_NAME, value = name)
    }
}
