/*
 * Builds a Notification.Builder bound to a channel id, using the two-argument constructor
 * available from Oreo on.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationFactoryKt$$ExternalSyntheticApiModelOutline0 {
    public static Notification.Builder newChannelBuilder(final Context context, final String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
