package com.stripe.core.hardware.status

import com.stripe.core.hardware.Reader
import com.stripe.jvmcore.hardware.ReaderConfiguration
import java.util.EnumSet

/**
 * What the reader controller reports about the reader itself: discovery, connection, the card
 * slot, messages to show, battery, device info and errors.
 */
interface ReaderStatusListener {
    fun handleReaderDiscovery(readers: Set<Reader>)

    fun handleReaderConnect(reader: Reader)

    /**
     * A disconnect reported without a cause counts as UNKNOWN.
     */
    fun handleReaderDisconnect(cause: DisconnectCause = DisconnectCause.UNKNOWN)

    fun handleSessionInitialized()

    fun handleSessionException(e: ReaderException)

    fun handleReaderException(e: ReaderException)

    fun handleDeviceBusy()

    fun handleLowBattery()

    fun handleDeviceInfo(info: ReaderInfo)

    fun handleReaderEvent(event: ReaderEvent)

    fun handleReaderDisplayMessage(message: ReaderDisplayMessage)

    /**
     * The card readers the reader now waits on.
     */
    fun handleRequestReaderConfiguration(readersEnabled: EnumSet<ReaderConfiguration.ReaderType>)

    fun handleCancellation()
}
