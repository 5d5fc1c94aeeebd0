/*
 * Public entry point for reader pairing, whose one operation creates a ReaderSettings. Outside
 * code only sees the interface, because the factory in the companion object is module-internal.
 * The factory passes all of its dependencies straight to PairingManagerImpl.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderConnectionAvailabilityChecker
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.storage.EncryptionKeysStorage
import com.torlatro.sdk.feature.cardreader.usb.UsbManager

interface PairingManager {

    fun createReaderSettings(): ReaderSettings

    companion object {
        @JvmSynthetic
        internal fun create(
            readersManager: ReadersManager,
            analytics: Analytics,
            keysStorage: EncryptionKeysStorage,
            bluetooth: Bluetooth,
            userConfig: State<UserConfig?>,
            eventsLoop: EventsLoop,
            connectionAvailabilityChecker: ReaderConnectionAvailabilityChecker?,
            usbManager: UsbManager,
            v3ReaderBetaFlagManager: V3ReaderBetaFlagManager,
            transactionsManager: TransactionsManager,
        ): PairingManager =
            PairingManagerImpl(
                readersManager,
                analytics,
                keysStorage,
                bluetooth,
                userConfig,
                eventsLoop,
                connectionAvailabilityChecker,
                usbManager,
                v3ReaderBetaFlagManager,
                transactionsManager,
            )
    }
}
