package com.fenvevo.merchant.reader.platform

import com.fenvevo.base.common.permission.NotificationPermissionCompatibility

import javax.inject.Inject

/**
 * Reports no manifest tag for notification permission.
 */
class NotificationPermissionSDK @Inject constructor() : NotificationPermissionCompatibility {
    override fun notificationPermissionManifestTag(): String? = null
}
