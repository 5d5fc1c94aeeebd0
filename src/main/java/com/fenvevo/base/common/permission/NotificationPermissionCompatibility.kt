package com.fenvevo.base.common.permission

/**
 * The return is nullable, so callers must handle an implementation that gives no manifest tag.
 */
interface NotificationPermissionCompatibility {
    /**
     * @return The Manifest tag used to do compatibility with our services.
     */
    fun notificationPermissionManifestTag(): String?
}
