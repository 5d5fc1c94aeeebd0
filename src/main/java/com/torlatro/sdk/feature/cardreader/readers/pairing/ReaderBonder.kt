/*
 * Defines the contract for bonding with a card reader: callers send Start, Stop or ConfirmCode
 * actions and observe progress through a state holder. The companion factory picks an
 * implementation by reader model, wiring Bluetooth peripherals, USB-capable transport helpers, key
 * storage and the readers manager. The State classes describe progress: connecting, confirming a
 * code on the phone or on the reader, finalizing, and ending in Done with reader info or Failed
 * with an Error value.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.manager.readers
import com.torlatro.sdk.feature.cardreader.readers.storage.EncryptionKeysStorage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV2
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderV3
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV1
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV2
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.DatecsReaderTransportNavigator
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb.ReaderTransportUtil
import com.torlatro.sdk.feature.cardreader.usb.UsbManager

internal interface ReaderBonder {
    /**
     * Fully qualified because the nested State sealed class below shadows the commons State type
     * inside this interface.
     */
    val state: com.torlatro.sdk.commons.state.State<State>
    fun action(action: Action)
    /**
     * Each action object overrides toString so logs show the bare action name instead of the
     * default object string.
     */
    sealed class Action {
        object Start : Action() {
            override fun toString(): String = "Start"
        }

        object Stop : Action() {
            override fun toString(): String = "Stop"
        }

        object ConfirmCode : Action() {
            override fun toString(): String = "ConfirmCode"
        }
    }

    companion object {
        /**
         * Chooses an implementation with an exhaustive when over ReaderModel; the V2 and V3
         * bonders receive a lambda that builds the reader object, so peripheral and transport
         * creation waits until the bonder invokes it.
         */
        internal fun create(
            bluetooth: Bluetooth,
            readersManager: ReadersManager,
            keysStorage: EncryptionKeysStorage,
            model: ReaderModel,
            name: String,
            address: String,
            color: ReaderColor,
            state: com.torlatro.sdk.commons.state.State<UserConfig?>,
            usbManager: UsbManager,
            transactionsManager: TransactionsManager
        ): ReaderBonder {
            return when (model) {
                // V1 builds its peripheral right away with the second argument 1 and receives no
                // key storage, events loop, USB transport or transaction manager.
                ReaderModel.DatecsV1 -> ReaderBonderV1(
                    bluetooth,
                    bluetooth.peripheral(
                        address,
                        1
                    ),
                    name,
                    readersManager
                )

                ReaderModel.DatecsV2 -> {
                    // The transport helper is created once per bonder, outside the lambda, and is
                    // shared by every reader the lambda builds; the null argument is passed as
                    // given.
                    val transportUtil = ReaderTransportUtil.create(
                        usbManager,
                        bluetooth,
                        name,
                        null,
                        address
                    )

                    ReaderBonderV2(
                        readersManager,
                        keysStorage,
                        EventsLoop.readers,
                        address,
                        {
                            val reader = bluetooth.peripheral(
                                address,
                                2
                            )

                            val transport = DatecsReaderTransportNavigator
                                .create(reader, transportUtil, transactionsManager)

                            DatecsReaderV2(
                                reader,
                                name,
                                color,
                                state,
                                transport
                            )
                        }
                    )
                }

                ReaderModel.DatecsV3 -> {
                    val transportUtil = ReaderTransportUtil.create(
                        usbManager,
                        bluetooth,
                        name,
                        null,
                        address
                    )

                    ReaderBonderV3(
                        readersManager,
                        keysStorage,
                        EventsLoop.readers,
                        address,
                        {
                            // Unlike V2, V3 passes an extra true argument to peripheral; otherwise
                            // the two branches build reader and transport the same way.
                            val reader = bluetooth.peripheral(
                                address,
                                2,
                                true
                            )

                            val transport = DatecsReaderTransportNavigator
                                .create(reader, transportUtil, transactionsManager)

                            DatecsReaderV3(
                                reader,
                                name,
                                color,
                                state,
                                transport
                            )
                        }
                    )
                }

                // DatecsTouchV1 has no bonder, so asking for one throws AssertionError at creation
                // time instead of producing a Failed state.
                ReaderModel.DatecsTouchV1 -> throw AssertionError("Not supported reader")
            }
        }
    }

    /**
     * Initial and Connecting keep the default object string; the classes carrying a code print
     * only their name, so ConfirmCode(1234) logs as ConfirmCode, Done omits its tag and info, and
     * Failed includes its error, e.g. Failed[Cancelled].
     */
    sealed class State {
        object Initial : State()
        object Connecting : State()
        class ConfirmCode(
            val code: Int
        ) : State() {
            override fun toString(): String = "ConfirmCode"
        }

        class ConfirmCodeOnReader(
            val code: Int
        ) : State() {
            override fun toString(): String = "ConfirmCodeOnReader"
        }

        object Finalizing : State() {
            override fun toString(): String = "Finalizing"
        }

        class Done(
            val tag: String,
            val info: CardReaderInfo
        ) : State() {
            override fun toString(): String = "Done"
        }

        class Failed(
            val error: Error
        ) : State() {
            override fun toString(): String = "Failed[$error]"
        }
    }

    /**
     * Each value names a reason carried by State.Failed; this interface itself does not tie any
     * value to a particular step.
     */
    enum class Error {
        Cancelled,
        Failed,
        TransportError,
        InvalidHardware,
        CodeRejected,
        ConfirmCodeTimeout,
        InvalidPublicKey,
        InvalidNonce,
        NoEncryption
    }
}
