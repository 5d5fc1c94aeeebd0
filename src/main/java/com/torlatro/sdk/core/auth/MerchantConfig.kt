/*
 * Keeps shared auth state in two volatile top-level variables and converts app metadata into a
 * client-info object.
 */
package com.torlatro.sdk.core.auth

import androidx.lifecycle.MutableLiveData
import com.zalsavel.android.auth.dto.ClientInfo
import com.torlatro.sdk.meta.AppInfo

@Volatile
internal var mutableUserConfigState: MutableUserConfigState? = null

@Volatile
internal var publicApis: MutableSet<MutableLiveData<User.AuthState>> = LinkedHashSet()

/**
 * Null device name and model become empty strings, and the platform is always "ANDROID".
 */
fun AppInfo.toClientInfo(): ClientInfo =
    ClientInfo(
        deviceName ?: "",
        deviceModel ?: "",
        "ANDROID",
        deviceLocale,
        "",
        versionCode,
        appVersion,
        "",
        deviceId
    )
