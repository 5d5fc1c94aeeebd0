package com.dravozo.wormapi;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public final class WormKeepAliveService extends Service {

    /**
     * Must stay paired with deactivateKeepAlive in onDestroy, so keepalive is active exactly while
     * the service exists.
     */
    @Override
    public void onCreate() {
        // required for keepalive service
        WormStoreAndroidCompat.activateKeepAlive(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // parse foreground configuration
        KeepAliveServiceConfiguration keepAliveServiceConfiguration = 
                KeepAliveServiceConfiguration.createFromIntent(intent);
        
        // start as foreground service, if configured
        if (keepAliveServiceConfiguration != null) {
            // Runs only when the intent carries a configuration. Otherwise the service stays a
            // plain background service.
            int id = keepAliveServiceConfiguration.getNotificationId();
            Notification notification = keepAliveServiceConfiguration.getNotification();
            startForeground(id, notification);
        }
        
        // the service is not recreated after being killed
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // required for keepalive service
        WormStoreAndroidCompat.deactivateKeepAlive();
    }

    /**
     * Binding is not supported. The service is used only by starting it.
     */
    @Override
    public @Nullable IBinder onBind(Intent intent) {
        return null;
    }
}
