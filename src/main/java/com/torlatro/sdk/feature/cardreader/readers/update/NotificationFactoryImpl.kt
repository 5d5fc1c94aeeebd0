/*
 * Builds the Android notifications shown while a card reader updates, while it reboots and when
 * the update is done. Constructing the factory first registers a low-importance channel on Oreo
 * and later. After that, create maps each Type to a notification through the shared
 * createNotification, which sets priority, icon, colour and a tap intent before the type-specific
 * settings. The tap intent opens a settings screen or the readers screen, chosen by whether the
 * device is Datecs Touch hardware, and is wrapped by UpdateNotificationActivity together with the
 * app's launch intent.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.torlatro.sdk.feature.cardreader.readers.R
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1Info
import com.torlatro.sdk.meta.AndroidVersion
import com.torlatro.sdk.meta.PlatformInfo

@Suppress("PrivateApi")
internal class NotificationFactoryImpl(
    private val context: Context,
    private val touchV1Info: DatecsReaderTouchV1Info,
    private val platformInfo: PlatformInfo
) : NotificationFactory {

    /**
     * Runs once for each instance, so the channel exists before any notification built here is
     * posted.
     */
    init {
        createChannel()
    }

    override fun create(type: NotificationFactory.Type) = NotificationBuilderImpl(
        when (type) {
            is NotificationFactory.Type.ReaderUpdating -> createProgressNotification(type.progress)
            NotificationFactory.Type.ReaderBooting -> createRebootNotification()
            NotificationFactory.Type.UpdateSuccess -> createSuccessNotification()
        }
    )

    class NotificationBuilderImpl(private val notification: Notification): NotificationBuilder {
        override fun build() = notification
    }

    private fun createChannel() {
        // Notification channels only exist from Android 8.0, so older versions skip this and rely
        // on the priority set on each builder.
        if (!platformInfo.isVersionAtLeast(AndroidVersion.Oreo)) return

        val channelId = "zalsaVel-Reader-Update-Channel-Id"
        val notificationService = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Skipping the step when the channel already exists means that constructing the factory
        // again does not register the channel again.
        if (notificationService.getNotificationChannel(channelId) == null) {
            NotificationChannel(
                channelId,
                context.getString(R.string.reader_update_notification_info_channel),
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                setShowBadge(false)
                notificationService.createNotificationChannel(this)
            }
        }
    }

    /**
     * body runs after the shared defaults, so a type-specific block can override any of them.
     */
    private fun createNotification(body: Notification.Builder.() -> Unit): Notification =
        context.createNotificationBuilderCompat(platformInfo)
            .apply {
                setPriority(Notification.PRIORITY_LOW)
                setSmallIcon(R.drawable.reader_update_notification_icon)
                setColorCompat(context)
                setContentIntent(createPendingIntent())
                body()
            }
            .build()

    private fun createPendingIntent(): PendingIntent? {
        val intent = Intent().apply {
            component = ComponentName(
                context.applicationContext,
                when {
                    touchV1Info.isDatecsReaderTouchHardware -> {
                        "com.zalsavel.android.sdk.payment.settings.ActivityTouchReaderInfoSettings"
                    }
                    else -> {
                        "com.torlatro.sdk.feature.cardreader.ui.readers.CardReadersActivity"
                    }
                }
            )
        }
        // If the chosen activity is not declared in the installed app, or the package has no
        // launcher entry, this method returns null and the notification has no tap action.
        val intentAvailable = context.packageManager.resolveActivity(intent, 0) != null
        val appLaunchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)

        return if (intentAvailable && appLaunchIntent != null) {
            UpdateNotificationActivity.newIntent(context, intent, appLaunchIntent).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }.let {
                var pendingFlags = 0
                // Android 12 and later require an explicit mutability flag on a PendingIntent;
                // earlier versions get no flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingFlags = pendingFlags or PendingIntent.FLAG_IMMUTABLE
                }
                PendingIntent.getActivity(context, 0, it, pendingFlags, null)
            }
        } else null
    }

    private fun createProgressNotification(progress: Int): Notification =
        createNotification {
            setContentTitle(context.getString(R.string.reader_update_notification_title_progress))
            setContentText(context.getString(R.string.reader_update_notification_percentage, progress))
            // The bar is determinate with a maximum of 100, so a progress of 40 fills 40 percent
            // and matches the percentage text.
            setProgress(100, progress, false)
            setSortKeyCompat("zalsaVel-Reader-Update-Tag", platformInfo)
            // The notification is ongoing and not auto-cancelled, so the user cannot dismiss it
            // while the reader is busy.
            setAutoCancel(false)
            setOngoing(true)
        }

    private fun createRebootNotification(): Notification =
        createNotification {
            setContentTitle(context.getString(R.string.reader_update_notification_title_progress))
            setContentText(context.getString(R.string.reader_update_notification_reader_restarting))
            // The bar is indeterminate, so it animates and the value 50 has no visible effect.
            setProgress(100, 50, true)
            setSortKeyCompat("zalsaVel-Reader-Update-Tag", platformInfo)
            setAutoCancel(false)
            setOngoing(true)
        }

    private fun createSuccessNotification(): Notification =
        createNotification {
            setContentTitle(context.getString(R.string.reader_update_done_title))
            setContentText(context.getString(R.string.reader_update_notification_description_done))
            // Unlike the in-progress notifications, this one can be swiped away and clears itself
            // when tapped.
            setAutoCancel(true)
            setOngoing(false)
        }
}
