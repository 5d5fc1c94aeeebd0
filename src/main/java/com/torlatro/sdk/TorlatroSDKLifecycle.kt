package com.torlatro.sdk

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A lifecycle object that ensures that the SDK stops services in a timely manner when app is suspended.
 *
 * @param delayMilliSeconds Delay in milliseconds before shutting down the services. It will only kill the running services after the
 *                          amount of time defined by this parameter has passed behind the stop.
 */
@Keep
class TorlatroSDKLifecycle @JvmOverloads constructor(
    private val delayMilliSeconds: Long = 60_000
) : LifecycleEventObserver {
    /**
     * ON_STOP hands shutdown to stop with delayMilliSeconds (60_000 ms, or 60 s, by default).
     * Other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> TorlatroSDKImpl.start()
            Lifecycle.Event.ON_STOP -> TorlatroSDKImpl.stop(delayMilliSeconds)
            else -> Unit
        }
    }
}
