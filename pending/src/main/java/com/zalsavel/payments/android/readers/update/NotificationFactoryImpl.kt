/*
 * Builds the three notifications of a reader update: a percentage progress bar, an indeterminate
 * "restarting" state and a dismissible "done" state. Construction creates the low-importance
 * channel once on Oreo and later. Every notification goes through createNotification, which
 * applies the shared priority, icon, colour and tap intent before the state-specific lambda runs.
 * create maps a Type to a finished Notification and wraps it so that build() hands it back.
 * Tapping the notification opens UpdateNotificationActivity with a reader-settings intent and the
 * app's launch intent, when both exist.
 */
package com.zalsavel.payments.android.readers.update

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import com.zalsavel.android.commons.util.AndroidVersion
import com.zalsavel.android.commons.util.PlatformInfo
import com.zalsavel.payments.android.readers.R
import com.zalsavel.payments.android.readers.vendors.datecs.touchv1.DatecsReaderTouchV1Info

internal class NotificationFactoryImpl(
    private val context: Context,
    private val touchV1Info: DatecsReaderTouchV1Info,
    private val platformInfo: PlatformInfo
) : NotificationFactory {

    /**
     * The channel is created at construction so that any notification from create has a channel to
     * post to on Oreo and later.
     */
    init {
        createChannel()
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        // Versions below Oreo have no channels, and createNotificationBuilderCompat builds without
        // a channel id there.
        if (!platformInfo.isVersionAtLeast(AndroidVersion.Oreo)) {
            return
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This id must match CHANNEL_ID in NotificationFactoryKt, because the Oreo builder posts
        // to that id. The early return keeps an existing channel as it is.
        if (notificationManager.getNotificationChannel("zalsaVel-Reader-Update-Channel-Id") != null) {
            return
        }
        val channel = NotificationChannel(
            "zalsaVel-Reader-Update-Channel-Id",
            context.getString(R.string.reader_update_notification_info_channel),
            NotificationManager.IMPORTANCE_LOW
        )
        channel.setShowBadge(false)
        notificationManager.createNotificationChannel(channel)
    }

    private fun createNotification(
        builder: Notification.Builder.() -> Unit
    ): Notification {
        val notificationBuilder = createNotificationBuilderCompat(context, platformInfo)
        notificationBuilder.setPriority(Notification.PRIORITY_LOW)
        notificationBuilder.setSmallIcon(R.drawable.reader_update_notification_icon)
        notificationBuilder.setColorCompat(context)
        notificationBuilder.setContentIntent(createPendingIntent())
        // The lambda runs after the shared settings, so it can override any of them.
        builder(notificationBuilder)
        return notificationBuilder.build()
    }

    /**
     * Returns null if the chosen settings activity is not declared in this app, or if the app has
     * no launch intent. The notification then does nothing when tapped.
     */
    private fun createPendingIntent(): PendingIntent? {
        val readersActivityIntent = Intent()

        // These class names are the same as CARD_READER_TOUCH_ACTIVITY and CARD_READER_ACTIVITY in
        // NotificationFactoryKt.
        val name = if (touchV1Info.isDatecsReaderTouchHardware()) {
            "com.zalsavel.android.sdk.payment.settings.ActivityTouchReaderInfoSettings"
        } else {
            "com.zalsavel.payments.android.ui.readers.CardReadersActivity"
        }

        readersActivityIntent.component = ComponentName(context.applicationContext, name)

        // With flags 0, resolveActivity checks that the explicit component resolves to an
        // installed activity.
        val isRequiredIntentPresent = context.packageManager.resolveActivity(readersActivityIntent, 0) != null
        val mainActivityIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)

        var notificationClickIntent: PendingIntent? = null

        if (isRequiredIntentPresent && mainActivityIntent != null) {
            val updateNotificationActivityIntent = UpdateNotificationActivity.newIntent(
                context,
                readersActivityIntent,
                mainActivityIntent
            )
            // SINGLE_TOP reuses UpdateNotificationActivity if it is already on top, instead of
            // stacking another instance.
            updateNotificationActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

            // Android 12 and later require an explicit mutability flag on a PendingIntent. Earlier
            // versions get 0.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                0
            }

            notificationClickIntent =
                PendingIntent.getActivity(context, 0, updateNotificationActivityIntent, flags, null)
        }

        return notificationClickIntent
    }

    /**
     * progress is read against a maximum of 100. For example, 42 fills the bar to 42 percent and
     * is formatted into the percentage text.
     */
    private fun createProgressNotification(progress: Int): Notification = createNotification {
        setContentTitle(context.getString(R.string.reader_update_notification_title_progress))
        setContentText(
            context.getString(R.string.reader_update_notification_percentage, progress)
        )
        setProgress(100, progress, false)
        setSortKeyCompat("zalsaVel-Reader-Update-Tag", platformInfo)
        // Ongoing and not auto-cancelled, so the user cannot dismiss it while the update runs.
        setAutoCancel(false)
        setOngoing(true)
    }

    private fun createRebootNotification(): Notification = createNotification {
        setContentTitle(context.getString(R.string.reader_update_notification_title_progress))
        setContentText(
            context.getString(R.string.reader_update_notification_reader_restarting)
        )
        // With indeterminate set to true, the value 50 is ignored and an animated bar is shown.
        setProgress(100, 50, true)
        setSortKeyCompat("zalsaVel-Reader-Update-Tag", platformInfo)
        setAutoCancel(false)
        setOngoing(true)
    }

    private fun createSuccessNotification(): Notification = createNotification {
        setContentTitle(context.getString(R.string.reader_update_done_title))
        setContentText(
            context.getString(R.string.reader_update_notification_description_done)
        )
        // Auto-cancel removes the success notification when it is tapped, and not ongoing lets the
        // user swipe it away.
        setAutoCancel(true)
        setOngoing(false)
    }

    override fun create(type: NotificationFactory.Type): NotificationBuilder {
        // This when is an expression with no else, so a new Type subtype fails to compile here
        // until it is handled.
        val notification = when (type) {
            is NotificationFactory.Type.ReaderUpdating -> createProgressNotification(type.progress)
            is NotificationFactory.Type.ReaderBooting -> createRebootNotification()
            is NotificationFactory.Type.UpdateSuccess -> createSuccessNotification()
        }
        return NotificationBuilderImpl(notification)
    }

    /**
     * Holds a Notification that is already built. Each build() call returns that same instance.
     */
    class NotificationBuilderImpl(private val notification: Notification) :
        NotificationBuilder {
        override fun build(): Notification {
            return notification
        }
    }
}
