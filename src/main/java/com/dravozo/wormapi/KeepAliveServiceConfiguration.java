/*
 * Carries the keep-alive service's notification and its id through an Intent. createFromIntent
 * reads both back from extras and returns null when the intent or the notification extra is
 * absent. createServiceIntent puts the notification into an intent aimed at WormKeepAliveService,
 * first building a default notification and its channel if none was set.
 */
package com.dravozo.wormapi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

class KeepAliveServiceConfiguration {
    private static final String NOTIFICATION_EXTRA_NAME = "worm.keepalive.notification";
    private static final String NOTIFICATION_EXTRA_ID = "worm.keepalive.notification.id";
    private static final String DEFAULT_NOTIFICATION_CHANNEL_ID = "worm.keepalive.notification.channel";
    private static final int DEFAULT_NOTIFICATION_ID = 1053485283;

    private Notification notification;
    private int notificationId;

    static KeepAliveServiceConfiguration createFromIntent(Intent intent){
        if(intent == null){
            return null;
        }

        if(!intent.hasExtra(NOTIFICATION_EXTRA_NAME)){
            return null;
        }
        KeepAliveServiceConfiguration keepAliveServiceConfiguration = new KeepAliveServiceConfiguration();
        // Only the extra's presence is checked, not its value, so a stored null gives a
        // configuration with a null notification, which createServiceIntent later replaces with
        // the default.
        keepAliveServiceConfiguration.setNotification((Notification)intent.getParcelableExtra(NOTIFICATION_EXTRA_NAME));
        // A missing id extra falls back to DEFAULT_NOTIFICATION_ID.
        keepAliveServiceConfiguration.setNotificationId(intent.getIntExtra(NOTIFICATION_EXTRA_ID, DEFAULT_NOTIFICATION_ID));
        return keepAliveServiceConfiguration;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notificiation) {
        this.notification = notificiation;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    Intent createServiceIntent(Context context) {
        final Intent intent = new Intent(context, WormKeepAliveService.class);
        Notification notification = this.notification == null ? createDefaultNotification(context) : this.notification;
        // Only the notification is written, not the id, so createFromIntent on this intent yields
        // DEFAULT_NOTIFICATION_ID.
        intent.putExtra(NOTIFICATION_EXTRA_NAME, notification);
        return intent;
    }

    private Notification createDefaultNotification(Context context) {
        // Notification channels exist from API 26 (O) on, and the channel is registered before the
        // builder below refers to it by id; on older versions the builder's channel id has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = NotificationChannelFactory.create(DEFAULT_NOTIFICATION_CHANNEL_ID,"WORM KeepAlive-Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(chan);
        }

        return new NotificationCompat.Builder(context, DEFAULT_NOTIFICATION_CHANNEL_ID)
                .setContentTitle("WORM KeepAlive-Service")
                .setContentText("Keeps the TSE-Module alive (powered).")
                .setSmallIcon(android.R.drawable.ic_notification_overlay)
                .build();
    }
}
