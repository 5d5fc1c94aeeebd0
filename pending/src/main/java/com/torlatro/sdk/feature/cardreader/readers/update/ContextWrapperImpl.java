/*
 * Binds connections through an Android Context, always aiming the intent at
 * UpdateNotificationService.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public final class ContextWrapperImpl implements ContextWrapper {
    private final Context context;

    public ContextWrapperImpl(Context context) {
        this.context = context;
    }

    @Override
    public void bindService(ServiceConnection connection) {
        final Intent intent = new Intent(context, UpdateNotificationService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, so binding alone starts it.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        // Expects the same connection object that was passed to bindService.
        context.unbindService(connection);
    }
}
