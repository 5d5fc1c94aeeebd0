/*
 * Stores permission bookkeeping in a preference file: a per-permission flag for whether the app
 * may ask for it again and, from Android R on, a per-permission denial count. Every
 * PreferenceStorage call is forwarded to a delegate built by the injected builder for one fixed
 * file name. Keys are the permission type with a prefix, so canAskPermission and
 * setCanAskPermission share keys, as do setPermissionDenied and permissionDeniedMoreThanOnce.
 */
package com.fenvevo.base.common.permission

import android.os.Build

import com.fenvevo.base.common.storage.PreferenceStorage
import com.fenvevo.base.common.storage.PreferenceStorageBuilder

import javax.inject.Inject

class PermissionPreferenceStorage
@Inject
constructor(
    preferenceBuilder: PreferenceStorageBuilder,
) : PreferenceStorage {

    private val delegate = preferenceBuilder.build(PREFERENCE_FILE_NAME)

    private fun getPermissionDeniedName(permissionType: String) = "$PREFERENCE_PERMISSION_DENIED_PREFIX$permissionType"

    private fun getPreferenceName(permissionType: String) = "$PREFERENCE_CAN_ASK_PERMISSION_PREFIX$permissionType"

    /**
     * Whether the application may ask for the given [permissionType] again. Defaults to true.
     */
    fun canAskPermission(permissionType: String) = getBoolean(getPreferenceName(permissionType), true)

    override fun contains(key: String) = delegate.contains(key)

    override fun getBoolean(key: String, defaultValue: Boolean) = delegate.getBoolean(key, defaultValue)

    override fun getInt(key: String, defaultValue: Int) = delegate.getInt(key, defaultValue)

    override fun getLong(key: String, defaultValue: Long) = delegate.getLong(key, defaultValue)

    override fun getString(key: String): String? = delegate.getString(key)

    fun permissionDeniedMoreThanOnce(vararg permissions: String): Boolean {
        // Denials are only taken into account from Android R on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false
        }

        // True if any permission has been denied at least twice. For example, counts of 1 and 2
        // give true, while counts of 1 and 1 give false. With no permissions the result is false.
        return permissions.fold(false) { deniedMoreThanOnce, permission ->
            deniedMoreThanOnce || getInt(getPermissionDeniedName(permission), 0) >= 2
        }
    }

    override fun put(key: String, value: Int) = delegate.put(key, value)

    override fun put(key: String, value: Long) = delegate.put(key, value)

    override fun put(key: String, value: String) = delegate.put(key, value)

    override fun put(key: String, value: Boolean) = delegate.put(key, value)

    override fun remove(key: String) = delegate.remove(key)

    /**
     * Store whether the application may ask for the given [permissionType] again
     */
    fun setCanAskPermission(permissionType: String, canAskPermission: Boolean) {
        put(getPreferenceName(permissionType), canAskPermission)
    }

    fun setPermissionDenied(vararg permissions: String) {
        // Below Android R nothing is recorded, so the counts stay at zero.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return
        }

        // Each call adds one to the stored count for each permission, reading 0 as the default
        // when nothing is stored. Passing the same permission twice counts it twice.
        permissions.forEach { permission ->
            val times = getInt(getPermissionDeniedName(permission), 0)
            put(getPermissionDeniedName(permission), times + 1)
        }
    }

    companion object {
        private const val PREFERENCE_FILE_NAME = "kaching_user_preferences"

        const val PREFERENCE_CAN_ASK_PERMISSION_PREFIX = "can_ask_"

        private const val PREFERENCE_PERMISSION_DENIED_PREFIX = "perm_denied_"
    }
}
