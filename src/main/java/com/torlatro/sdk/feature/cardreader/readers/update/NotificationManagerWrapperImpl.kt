/*
 * Posts notifications by building each one from its NotificationBuilder and passing it to the
 * system NotificationManager, which is looked up lazily on the first notify.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.app.NotificationManager
import android.content.Context

@Suppress("DEPRECATION")
internal class NotificationManagerWrapperImpl(private val context: Context): NotificationManagerWrapper {

    private val manager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    override fun notify(id: Int, builder: NotificationBuilder) {
        manager.notify(id, builder.build())
    }
}
