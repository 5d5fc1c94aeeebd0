/*
 * Extension helpers that create and style a Notification.Builder, choosing API calls by the
 * version that PlatformInfo reports. Each helper returns the builder so calls can be chained.
 */
@file:JvmName("NotificationFactoryKt")

package com.torlatro.sdk.feature.cardreader.readers.update

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import com.torlatro.sdk.meta.AndroidVersion
import com.torlatro.sdk.meta.PlatformInfo

/**
 * NewApi is suppressed because the version checks go through PlatformInfo, which lint cannot
 * follow.
 */
@SuppressLint("NewApi")
internal fun Context.createNotificationBuilderCompat(platformInfo: PlatformInfo): Notification.Builder {
    // From Oreo a builder needs a channel id; earlier versions use the constructor without a
    // channel.
    return if (platformInfo.isVersionAtLeast(AndroidVersion.Oreo)) {
        Notification.Builder(this, "zalsaVel-Reader-Update-Channel-Id")
    } else {
        Notification.Builder(this)
    }
}

@SuppressLint("NewApi")
internal fun Notification.Builder.setColorCompat(context: Context): Notification.Builder {
    // Masks uiMode to the night bits; an undefined night mode gets the same color as night mode.
    val colorStyle = when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> Color.parseColor("#A18EF0")
        Configuration.UI_MODE_NIGHT_NO -> Color.parseColor("#192550")
        else -> Color.parseColor("#A18EF0")
    }
    setColor(colorStyle)
    return this
}

@SuppressLint("NewApi")
internal fun Notification.Builder.setSortKeyCompat(key: String, platformInfo: PlatformInfo): Notification.Builder {
    // Below KitKatWatch the sort key is skipped and the builder is returned unchanged.
    if (platformInfo.isVersionAtLeast(AndroidVersion.KitKatWatch)) {
        setSortKey(key)
    }
    return this
}
