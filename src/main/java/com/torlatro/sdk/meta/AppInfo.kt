package com.torlatro.sdk.meta

import android.content.Context

/**
 * The host app and this SDK, as sent to the backend.
 */
public interface AppInfo : PlatformInfo {
    public val deviceId: String
    public val sdkVersion: String
    public val sdkVersionCode: Int
    public val appId: String
    public val appVersion: String
    public val userAgent: String
    public val appLocale: String

    public companion object
}

public fun AppInfo.Companion.create(context: Context, deviceId: String): AppInfo =
    AppInfoImpl(context, deviceId, Platform.info)
