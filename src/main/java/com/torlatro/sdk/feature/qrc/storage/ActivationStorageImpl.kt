/*
 * Keeps each organization's flag in SharedPreferences, under a key made by appending the org id to
 * a fixed prefix.
 */
package com.torlatro.sdk.feature.qrc.storage

import android.content.SharedPreferences

internal class ActivationStorageImpl(private val prefs: SharedPreferences) : ActivationStorage {

    override fun setEnabled(orgId: String, enabled: Boolean): Boolean = enabled.also {
        prefs.edit()
            .putBoolean("enabled${orgId}", it)
            .apply()
    }

    /**
     * An organization that was never written reads as enabled, because the default is true.
     */
    override fun isEnabled(orgId: String): Boolean =
        prefs.getBoolean("enabled${orgId}", true)
}
