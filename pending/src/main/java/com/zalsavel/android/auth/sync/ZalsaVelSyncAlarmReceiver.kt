/*
 * On any broadcast, whatever its action, this receiver triggers a user-config sync on the located
 * ZalsaVelAuthInternal, and does nothing when the delegate yields null.
 */
package com.zalsavel.android.auth.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zalsavel.android.auth.ZalsaVelAuthInternal
import com.zalsavel.android.auth.NullableServiceLocatorDelegate

internal class ZalsaVelSyncAlarmReceiver : BroadcastReceiver() {

    private val zalsaVelAuth by NullableServiceLocatorDelegate(ZalsaVelAuthInternal::class.java)

    override fun onReceive(context: Context?, intent: Intent?) {
        zalsaVelAuth?.syncUserConfig()
    }
}
