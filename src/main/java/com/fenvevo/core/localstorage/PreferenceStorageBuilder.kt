package com.fenvevo.core.localstorage

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@Deprecated(message = "Use PreferencesDataStore's Flow methods instead.", level = DeprecationLevel.WARNING)
private inline fun <reified T> SharedPreferences.asFlow(key: String, crossinline getMethod: () -> T?): Flow<T?> =
    callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (changedKey == key) {
                trySend(getMethod())
            }
        }
        // Registered before the initial read, so a change made in between is still emitted.
        registerOnSharedPreferenceChangeListener(listener)
        trySend(getMethod()) // Send the initial value
        // Unregisters when collection stops, so the listener is not leaked.
        awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
    }
