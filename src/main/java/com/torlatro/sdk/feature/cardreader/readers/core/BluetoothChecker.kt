/*
 * Exposes a read-only Bluetooth availability state, Granted or Denied, and a factory that builds
 * the implementation deriving it from Bluetooth updates.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth

internal interface BluetoothChecker {

    val state: com.torlatro.sdk.commons.state.State<State>

    sealed class State {
        object Granted : State()
        object Denied : State()
    }

    companion object {

        fun create(bluetooth: Bluetooth, loop: EventsLoop): BluetoothChecker =
            BlueToothCheckerImpl(bluetooth, loop)
    }
}
