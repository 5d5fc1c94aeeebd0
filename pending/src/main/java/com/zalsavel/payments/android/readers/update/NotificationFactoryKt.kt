/*
 * Compatibility helpers for Notification.Builder, used by NotificationFactoryImpl. They choose the
 * constructor with or without a channel id by Android version, set a brand colour that depends on
 * night mode, and set the sort key only where the platform supports it. Version checks go through
 * PlatformInfo.
 */
package com.zalsavel.payments.android.readers.update

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color

import com.zalsavel.android.commons.util.AndroidVersion
import com.zalsavel.android.commons.util.PlatformInfo

private const val NOTIFICATION_COLOR_MAGNETIC_BRAND = "#192550"
private const val NOTIFICATION_COLOR_LILAC_BRAND = "#A18EF0"

/**
 * Must equal the channel id created in NotificationFactoryImpl.createChannel. Otherwise
 * notifications on Oreo and later target a channel that does not exist and are not shown.
 */
private const val CHANNEL_ID = "zalsaVel-Reader-Update-Channel-Id"
private const val NOTIFICATION_TAG = "zalsaVel-Reader-Update-Tag"

private const val CARD_READER_ACTIVITY = "com.zalsavel.payments.android.ui.readers.CardReadersActivity"
private const val CARD_READER_TOUCH_ACTIVITY = "com.zalsavel.android.sdk.payment.settings.ActivityTouchReaderInfoSettings"

@SuppressLint("NewApi")
@Suppress("DEPRECATION")
internal fun createNotificationBuilderCompat(
    context: Context,
    platformInfo: PlatformInfo
): Notification.Builder {
    return if (platformInfo.isVersionAtLeast(AndroidVersion.Oreo)) {
        Notification.Builder(context, CHANNEL_ID)
    } else {
        // This executes on Android < O, always
        Notification.Builder(context)
    }
}

@SuppressLint("NewApi")
@Suppress("DEPRECATION")
internal fun Notification.Builder.setColorCompat(context: Context): Notification.Builder {
    // This holds the masked night bits, not a Boolean: UI_MODE_NIGHT_NO, UI_MODE_NIGHT_YES or
    // UI_MODE_NIGHT_UNDEFINED.
    val isNightMode =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

    // An undefined night mode falls to the else branch and gets the same lilac colour as night
    // mode.
    val brandColor = when (isNightMode) {
        Configuration.UI_MODE_NIGHT_NO -> Color.parseColor(NOTIFICATION_COLOR_MAGNETIC_BRAND)
        Configuration.UI_MODE_NIGHT_YES -> Color.parseColor(NOTIFICATION_COLOR_LILAC_BRAND)
        else -> Color.parseColor(NOTIFICATION_COLOR_LILAC_BRAND)
    }

    return this.setColor(brandColor)
}

@SuppressLint("NewApi")
internal fun Notification.Builder.setSortKeyCompat(
    key: String,
    platformInfo: PlatformInfo
): Notification.Builder {
    // setSortKey exists only from API 20, so older versions skip it and return the builder
    // unchanged.
    if (platformInfo.isVersionAtLeast(AndroidVersion.KitKatWatch)) {
        this.setSortKey(key)
    }
    return this
}
