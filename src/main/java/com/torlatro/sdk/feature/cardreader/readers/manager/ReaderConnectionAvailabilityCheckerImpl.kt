/*
 * Derives whether a card reader connection is possible by combining the Bluetooth state with the
 * readers manager state, and publishes the result through getState. The published state starts as
 * Available and stays there until onReadersManagerStateReady is called with the manager's flow.
 * From then on, each combined value is written into the shared mutable state, and collection runs
 * on the events loop.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.asFlow
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderConnectionAvailabilityChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext

internal class ReaderConnectionAvailabilityCheckerImpl(
    loop: EventsLoop,
    private val bluetooth: Bluetooth
) : ReaderConnectionAvailabilityChecker, CoroutineScope {
    private val logger = Log.get("ReaderConnectionAvailabilityChecker")

    /**
     * Pairs the events loop dispatcher with a fresh Job, so the collector launched by
     * launchIn(this) runs on that loop.
     */
    override val coroutineContext: CoroutineContext = loop.asDispatcher() + Job()

    private val state = MutableState.create<ReaderConnectionAvailabilityChecker.State>(ReaderConnectionAvailabilityChecker.State.Available.INSTANCE)

    override fun getState(): com.torlatro.sdk.commons.state.State<ReaderConnectionAvailabilityChecker.State> = state

    /**
     * combine emits only after both flows have produced a value, then again on every change of
     * either one.
     */
    fun onReadersManagerStateReady(flow: Flow<ReadersManager.State>) {
        bluetooth.state.asFlow().combine(flow) { bluetoothState, readerState ->
            val connectedReader = (readerState as? ReadersManager.State.HasReaders)
                ?.readers
                ?.filterIsInstance<CardReaderState.Connected>()
                ?.firstOrNull()

            // This `when` is used as an expression with no else branch, so any new Bluetooth state
            // must be classified here. Stopped counts as active, and only Denied and Disabled do
            // not.
            val bluetoothActive = when (bluetoothState) {
                is Bluetooth.State.Working,
                is Bluetooth.State.Connecting,
                is Bluetooth.State.Bonding,
                is Bluetooth.State.StoppingClassicScan,
                is Bluetooth.State.StoppingLowEnergyScan,
                is Bluetooth.State.ClassicScanning,
                is Bluetooth.State.LowEnergyScanning,
                is Bluetooth.State.Stopped -> true

                is Bluetooth.State.Denied,
                is Bluetooth.State.Disabled -> false
            }

            // An already connected reader keeps the connection available regardless of Bluetooth
            when {
                connectedReader != null -> ReaderConnectionAvailabilityChecker.State.Available.INSTANCE
                // For example, with no connected reader and Bluetooth Disabled, neither branch
                // matches and the result is BluetoothDisabled.
                bluetoothActive -> ReaderConnectionAvailabilityChecker.State.Available.INSTANCE
                else -> ReaderConnectionAvailabilityChecker.State.BluetoothDisabled.INSTANCE
            }
        }.onEach {
            logger.d("Updating state: $it")
            // Replaces the previous value outright.
            state.update { _ -> it }
        }.launchIn(this)
    }
}
