/*
 * Reads and writes boolean feature flags in the qualified PreferencesDataStore. A read blocks the
 * calling thread with runBlocking and falls back to the given default when the name is null or the
 * key is absent. Writes and resets launch on an IO scope and return before the store changes, so
 * an immediate read may still see the old value. Because of the SupervisorJob, one failed write
 * does not cancel the others.
 */
package com.fenvevo.core.featureflag.local

import com.fenvevo.core.featureflag.di.FeatureFlagStorage
import com.fenvevo.core.localstorage.PreferencesDataStore
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FeatureFlagPreferenceManager @Inject constructor(
    @FeatureFlagStorage internal val preferencesDataStore: PreferencesDataStore,
) {
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun getFeatureFlag(
        featureName: String?,
        isEnabledByDefault: Boolean,
    ): Boolean {
        return runBlocking {
            featureName?.let {
                return@runBlocking preferencesDataStore.getBoolean(
                    key = it,
                    defaultValue = isEnabledByDefault,
                )
            }

            isEnabledByDefault
        }
    }

    fun resetToDefaultFeatureFlags() {
        coroutineScope.launch {
            // Removing each key instead of writing false lets getFeatureFlag fall back to each
            // caller's isEnabledByDefault.
            FeatureFlagConfiguration.entries.forEach {
                preferencesDataStore.remove(it.featureName)
            }
        }
    }

    fun setFeatureFlag(
        featureName: String?,
        isEnabled: Boolean,
    ) {
        featureName?.let {
            coroutineScope.launch {
                preferencesDataStore.put(
                    key = it,
                    value = isEnabled,
                )
            }
        }
    }
}
