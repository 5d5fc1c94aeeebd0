/*
 * Reduces the Bluetooth state to Granted or Denied, and keeps that result current by observing
 * every Bluetooth update on the given loop.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.readers.core.BluetoothChecker.State

internal class BlueToothCheckerImpl(bluetooth: Bluetooth, loop: EventsLoop) :
    BluetoothChecker {

    /**
     * Starts as Granted and stays so until the observer gets its first update.
     */
    override val state = MutableState.create<State>(State.Granted)

    private val bluetoothStateObserver = object : StateObserver<Bluetooth.State> {
        override fun onNext(value: Bluetooth.State) {
            // Denied and Disabled both map to Denied, and every other Bluetooth state counts as
            // Granted.
            state.update { if (value is Bluetooth.State.Denied || value is Bluetooth.State.Disabled) State.Denied else State.Granted }
        }
    }

    init {
        bluetooth.state.addObserver(bluetoothStateObserver, loop)
    }
}
