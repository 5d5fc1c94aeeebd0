package com.dravozo.wormapi;

import android.app.NotificationChannel;

/**
 * Creates a notification channel. Only to be called on API level 26 and above.
 */
public abstract class NotificationChannelFactory {
    /**
     * Below API 26 this fails, since NotificationChannel exists only from that level.
     */
    public static NotificationChannel create(final String id, CharSequence name, final int importance){
        return new NotificationChannel(id, name, importance);
    }
}
