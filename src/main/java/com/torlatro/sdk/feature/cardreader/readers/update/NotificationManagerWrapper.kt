/*
 * Posts notifications by id; the companion invoke lets callers write
 * NotificationManagerWrapper(context) to get the default implementation.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context

internal interface NotificationManagerWrapper {
    companion object {
        operator fun invoke(context: Context): NotificationManagerWrapper = NotificationManagerWrapperImpl(context)
    }

    fun notify(id: Int, builder: NotificationBuilder)
}
