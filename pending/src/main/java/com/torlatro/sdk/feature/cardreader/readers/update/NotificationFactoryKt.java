/*
 * Helpers that create and style Android Notification.Builder objects, gating version-specific
 * calls on PlatformInfo checks. Each helper returns the same builder so the calls can be chained.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

import android.app.Notification;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.torlatro.sdk.feature.cardreader.readers.R;
import com.torlatro.sdk.meta.AndroidVersion;
import com.torlatro.sdk.meta.PlatformInfo;

public abstract class NotificationFactoryKt {
    static final Notification.Builder createNotificationBuilderCompat(final Context context, final PlatformInfo platformInfo) {
        Notification.Builder builder;
        // From Oreo on, the builder is bound to a fixed channel id. Older versions use the plain
        // one-argument constructor.
        if (platformInfo.isVersionAtLeast(AndroidVersion.Oreo)) {
            builder = NotificationFactoryKt$$ExternalSyntheticApiModelOutline0.newChannelBuilder(context, "zalsaVel-Reader-Update-Channel-Id");
        }
        else {
            builder = new Notification.Builder(context);
        }
        return builder;
    }
    
    static final Notification.Builder setColorCompat(final Notification.Builder builder, final Context context) {
        // The colour is resolved from the borderAction resource through ContextCompat.
        builder.setColor(ContextCompat.getColor(context, R.color.borderAction));
        return builder;
    }
    
    static final Notification.Builder setSortKeyCompat(final Notification.Builder builder, final String sortKey, final PlatformInfo platformInfo) {
        // The sort key is set only on KitKatWatch and newer. On older versions the builder comes
        // back unchanged.
        if (platformInfo.isVersionAtLeast(AndroidVersion.KitKatWatch)) {
            builder.setSortKey(sortKey);
        }
        return builder;
    }
}
