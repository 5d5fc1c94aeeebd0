/*
 * Bound service whose onBind creates a ZalsaVelAuthenticator on the application context and
 * returns its iBinder.
 */
package com.zalsavel.android.auth

import android.app.Service
import android.content.Intent
import android.os.IBinder

internal class ZalsaVelAuthService : Service() {

    override fun onBind(intent: Intent?): IBinder {
        val application = applicationContext
        return ZalsaVelAuthenticator(application).iBinder
    }
}
