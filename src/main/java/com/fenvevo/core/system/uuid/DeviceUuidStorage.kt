/*
 * Persists the device UUID as a string under one key in the PreferencesDataStore bound with the
 * DeviceUuid qualifier. Both calls suspend, and the Singleton scope shares one instance per
 * component.
 */
package com.fenvevo.core.system.uuid

import com.fenvevo.android.logging.Log
import com.fenvevo.core.localstorage.PreferencesDataStore
import com.fenvevo.core.system.di.DeviceUuid
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceUuidStorage @Inject constructor(
    @param:DeviceUuid private val preferencesDataStore: PreferencesDataStore
) {

    suspend fun readDeviceUuid(): String? {
        return preferencesDataStore.getString(PREFERENCES_DEVICE_ID)
    }

    suspend fun saveDeviceUuid(uuid: String) {
        preferencesDataStore.put(PREFERENCES_DEVICE_ID, uuid)
        Log.d(TAG, "Saved device UUID: $uuid")
    }

    companion object {

        private const val TAG = "DeviceUuidStorage"

        /**
         * Key the UUID is stored and read under.
         */
        const val PREFERENCES_DEVICE_ID = "device_id"

        const val PREFERENCES_FILE = "device_id.xml"
    }
}
