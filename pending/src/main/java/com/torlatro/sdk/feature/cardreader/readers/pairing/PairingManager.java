/*
 * Declares the pairing entry point, which hands out ReaderSettings. Its Companion factory wires a
 * PairingManagerImpl from the reader manager, analytics, key storage, Bluetooth, state, event
 * loop, availability checker, USB, beta-flag manager and transactions manager. The factory only
 * forwards its ten arguments, in the same order, to the implementation's constructor. Any change
 * to that constructor's parameter list must therefore be mirrored here.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing;

import com.torlatro.sdk.analytics.Analytics;
import com.torlatro.sdk.commons.state.State;
import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth;
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderConnectionAvailabilityChecker;
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager;
import com.torlatro.sdk.feature.cardreader.readers.storage.EncryptionKeysStorage;
import com.torlatro.sdk.feature.cardreader.usb.UsbManager;

import org.jetbrains.annotations.NotNull;

public interface  PairingManager {
    Companion Companion = new Companion();

    @NotNull
    ReaderSettings createReaderSettings();

    public static final class Companion {

        /**
         * Each collaborator is passed through with no checks. The Companion keeps none of them, so
         * every call builds an independent PairingManagerImpl.
         */
        @NotNull
        public final PairingManager create$torlatro_payments_sdk(@NotNull final ReadersManager readersManager, @NotNull final Analytics analytics, @NotNull final EncryptionKeysStorage keysStorage, @NotNull final Bluetooth bluetooth, @NotNull final State state, @NotNull final EventsLoop eventsLoop, @NotNull final ReaderConnectionAvailabilityChecker connectionAvailabilityChecker, @NotNull final UsbManager usbManager, @NotNull final V3ReaderBetaFlagManager v3ReaderBetaFlagManager, @NotNull final TransactionsManager transactionsManager) {
            return new PairingManagerImpl(readersManager, analytics, keysStorage, bluetooth, state, eventsLoop,
                    connectionAvailabilityChecker, usbManager, v3ReaderBetaFlagManager, transactionsManager);
        }

        private Companion() {
        }
    }
}
