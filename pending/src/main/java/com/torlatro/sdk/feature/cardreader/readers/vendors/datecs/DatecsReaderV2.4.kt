package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator

/**
 * Sends commands and encryption settings to the transport, either directly over
 * Bluetooth or through the transport navigator, and rejects actions that are not
 * allowed in a connected state.
 */
class DatecsReaderV2(
    private val bluetoothTransport: ReaderV2Transport,
    private val transportNavigator: DatecsReaderTransportNavigator,
) : DatecsReader, MultiTransportReader {

    /**
     * Extends AssertionError, so it is an Error and a catch of Exception will not stop it.
     */
    class UnexpectedActionForState(state: ReaderState, action: Action) :
        AssertionError("Action $action is not supported in state $state")

    private fun sendCommandToTransport(command: CroneCommand, hasResponse: Boolean = true) {
        fun doPerformBluetoothCommand() {
            bluetoothTransport.command(ReaderV2Transport.Command.Send(command, hasResponse))
        }

        if (!isUsbTransportFeatureEnabled()) {
            doPerformBluetoothCommand()
        } else {
            // With USB enabled, the navigator picks the transport; it gets the Bluetooth send as a
            // callback, and its response, not-sent and timeout outcomes come back as posted
            // actions.
            transportNavigator.sendCommand(
                command,
                hasResponse,
                { doPerformBluetoothCommand() },
                { response: CroneCommand -> post(Action.Response(command, response)) },
                { post(Action.CommandNotSent) },
                { post(Action.CommandTimeout) }
            )
        }
    }

    private fun setTransportEncryption(encryption: ChannelEncryption) {
        fun doSetTransportEncryption() {
            bluetoothTransport.command(ReaderV2Transport.Command.Encrypt(encryption))
        }

        if (!isUsbTransportFeatureEnabled()) {
            doSetTransportEncryption()
        } else {
            // Unlike commands, encryption passes no result callbacks, so nothing is posted back.
            transportNavigator.setEncryption(
                encryption,
                { doSetTransportEncryption() }
            )
        }
    }

    /**
     * Returns the receiver unchanged so the check can be chained.
     */
    private fun ReaderState.throwIfConnected(action: Action): ReaderState {
        if (isConnected(this)) throw UnexpectedActionForState(this, action)

        return this
    }
}
