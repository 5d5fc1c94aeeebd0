/*
 * Binds connections to UpdateNotificationService through an Android Context.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection

internal class ContextWrapperImpl(private val context: Context) : ContextWrapper {

    override fun bindService(connection: ServiceConnection) {
        // BIND_AUTO_CREATE starts the service if it is not already running; Android matches the
        // later unbind by this same connection object.
        context.bindService(
            Intent(
                context,
                UpdateNotificationService::class.java
            ),
            connection, Context.BIND_AUTO_CREATE
        )
    }

    override fun unbindService(connection: ServiceConnection) {
        context.unbindService(connection)
    }
}
