/*
 * Posts a notification under an id through the system NotificationManager, which is fetched lazily
 * on first use. Posting again with the same id replaces the earlier notification, so repeated
 * calls update a single entry.
 */
package com.zalsavel.payments.android.readers.update

import android.app.NotificationManager
import android.content.Context

internal class NotificationManagerWrapperImpl(private val context: Context) :
    NotificationManagerWrapper {

    val manager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun notify(id: Int, builder: NotificationBuilder) {
        manager.notify(id, builder.build())
    }
}
