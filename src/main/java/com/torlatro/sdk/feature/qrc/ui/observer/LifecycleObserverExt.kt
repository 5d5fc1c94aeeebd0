package com.torlatro.sdk.feature.qrc.ui.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Runs [block] once when this lifecycle reaches ON_DESTROY; the observer then removes itself.
 */
fun Lifecycle.onDestroyed(block: () -> Unit) {
    addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                block()
            }
        }
    })
}
