/*
 * Stores the service from the ZVTService.LocalBinder in the reference on connect and clears it to
 * null on disconnect. A binder of any other type fails the cast.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import kotlin.jvm.internal.Ref

class PreferencesServiceConnection(private val service: Ref.ObjectRef<ZVTService?>) : ServiceConnection {
    override fun onServiceConnected(className: ComponentName, b: IBinder) {
        service.element = (b as ZVTService.LocalBinder).service
    }

    override fun onServiceDisconnected(className: ComponentName) {
        service.element = null
    }
}
