// Stands in for the device id store of the vendor's monitoring SDK (Pythia), which no registry serves.
package com.fenvevo.pythia.kit

import android.content.Context

/**
 * Keeps the device id in the app's shared preferences; the first id given is kept.
 */
class PreferencesDeviceIdDao(context: Context, identifier: String) {
    private val preferences = context.getSharedPreferences("pythia_device_id", Context.MODE_PRIVATE)

    val deviceId: String = preferences.getString(KEY, null)
        ?: identifier.also { preferences.edit().putString(KEY, it).apply() }

    private companion object {
        const val KEY = "device_id"
    }
}
