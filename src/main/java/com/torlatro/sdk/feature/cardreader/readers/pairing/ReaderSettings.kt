/*
 * Declares the contract of the card reader pairing flow: callers push Action values into action()
 * and observe the outcome as a State through the state holder. Several states keep the helper that
 * produced them (ReadersInfoLoader, ReaderModelPicker, ReaderScanner or ReaderBonder). The
 * StateChanged actions carry those helpers' own State values back into the flow. create() builds
 * ReaderSettingsImpl from factory lambdas, so a scanner can be made per ReaderModel and a bonder
 * per model and Device. The toString overrides give short fixed names for logging, adding a
 * payload only where brackets appear.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import java.util.UUID

interface ReaderSettings {

    /**
     * Inputs to the flow. Most actions log as a bare name. SelectModel, BondDevice, Forget and
     * SwitchToDirectPair also print their argument in brackets, and the StateChanged actions print
     * the simple class name of the wrapped state.
     */
    sealed class Action {
        /**
         * Start logs as plain "Start" whether or not directPair is set, so a log line alone does
         * not show whether direct pairing was requested.
         */
        internal class Start(val directPair: DirectPairData?) : Action() {
            override fun toString(): String = "Start"
        }

        internal object Stop : Action() {
            override fun toString(): String = "Stop"
        }

        internal object Return : Action() {
            override fun toString(): String = "Return"
        }

        internal object Continue : Action() {
            override fun toString(): String = "Continue"
        }

        internal class SelectModel(val model: ReaderModel) : Action() {
            override fun toString(): String = "SelectModel[$model]"
        }

        /**
         * The address is printed inside the brackets, so it appears in any log that prints this
         * action.
         */
        internal class BondDevice(val address: String) : Action() {
            override fun toString(): String = "BondDevice[$address]"
        }

        internal object DirectPairFailed : Action() {
            override fun toString(): String = "DirectPairFailed"
        }

        internal object ResetDirectPair : Action() {
            override fun toString(): String = "ResetDirectPair"
        }

        internal object ConfirmCode : Action() {
            override fun toString(): String = "ConfirmCode"
        }

        /**
         * The tag is a String, the same type BondSuccess exposes as tag, and it is printed in the
         * log text.
         */
        internal class Forget(val tag: String) : Action() {
            override fun toString(): String = "Forget[$tag]"
        }

        internal sealed class ConnectReader : Action()

        internal object Info : Action() {
            override fun toString(): String = "Info"
        }

        internal object ConnectWithUsb : Action() {
            override fun toString(): String = "ConnectWithUsb"
        }

        internal class SwitchToDirectPair(val directPair: DirectPairData) : Action() {
            override fun toString(): String = "SwitchToDirectPair[${directPair}]"
        }

        /**
         * Only javaClass.simpleName of the sub-state is logged, so the log shows which kind of
         * loader state arrived but none of its fields.
         */
        internal class ReadersInfoLoaderStateChanged(val state: ReadersInfoLoader.State) :
            Action() {
            override fun toString(): String = "ReadersInfoLoaderStateChanged[${state.javaClass.simpleName}]"
        }

        internal class ReaderModelPickerStateChanged(val state: ReaderModelPicker.State) :
            Action() {
            override fun toString(): String = "ReaderModelPickerStateChanged[${state.javaClass.simpleName}]"
        }

        internal class ReaderScannerStateChanged(val state: ReaderScanner.State) : Action() {
            override fun toString(): String = "ReaderScannerStateChanged[${state.javaClass.simpleName}]"
        }

        internal class ReaderBonderStateChanged(val state: ReaderBonder.State) : Action() {
            override fun toString(): String = "ReaderBonderStateChanged[${state.javaClass.simpleName}]"
        }

        internal class ReadersManagerStateChanged(val state: ReadersManager.State) : Action() {
            override fun toString(): String =
                "ReadersManagerStateChanged[${state.javaClass.simpleName}]"
        }
    }

    /**
     * Snapshot exposed through state. isModelAutoSelected and directlyPairType are repeated on
     * every state from PowerOnReader or CheckingBondStatus through BondFailed, which keeps them
     * across transitions. BondSuccess keeps only directlyPairType.
     */
    sealed class State {
        internal object Initial : State() {
            override fun toString(): String = "Initial"
        }

        /**
         * Holds another State in nextState, so whatever wraps this state keeps a full target state
         * alongside the Bluetooth condition.
         */
        internal class BluetoothDisabled(
            internal val nextState: State,
        ) : State() {
            override fun toString(): String = "BluetoothDisabled"
        }

        /**
         * directPair defaults to null here and may stay null in Readers, but DirectPairScanning
         * and DirectPairFailed require a non-null value.
         */
        internal class Loading(
            internal val invalidateIfEmpty: Boolean,
            internal val readersInfoLoader: ReadersInfoLoader,
            internal val directPair: DirectPairData? = null
        ) : State() {
            override fun toString(): String = "Loading"
        }

        /**
         * Unlike Loading, directPair has no default here, so every construction must pass it
         * explicitly, even as null.
         */
        internal class Readers(
            val readers: List<CardReaderState>,
            internal val readersInfoLoader: ReadersInfoLoader,
            val directPair: DirectPairData?,
        ) :
            State() {
            override fun toString(): String = "Readers"
        }

        /**
         * Pairs the scanned devices with the non-null directPair and the scanner that produces
         * them.
         */
        internal class DirectPairScanning(
            val model: ReaderModel,
            val devices: List<Device>,
            val directPair: DirectPairData,
            internal val readerScanner: ReaderScanner,
        ) : State() {
            override fun toString(): String = "DirectPairScanning"
        }

        internal class DirectPairFailed(val directPair: DirectPairData) : State() {
            override fun toString(): String = "DirectPairFailed"
        }

        internal class LoadingModels(internal val readerModelPicker: ReaderModelPicker) :
            State() {
            override fun toString(): String = "LoadingModels"
        }

        internal class SelectModel(
            val availableModels: List<AvailableModel>,
            internal val readerModelPicker: ReaderModelPicker,
        ) : State() {
            override fun toString(): String = "SelectModel"
        }

        /**
         * Logs as "ShowPowerOnInstructions", not the class name, so a log search for PowerOnReader
         * finds nothing.
         */
        internal class PowerOnReader(
            val model: ReaderModel,
            internal val isModelAutoSelected: Boolean,
        ) :
            State() {
            override fun toString(): String = "ShowPowerOnInstructions"
        }

        internal class StartPairingMode(
            val model: ReaderModel,
            internal val isModelAutoSelected: Boolean,
        ) :
            State() {
            override fun toString(): String = "StartPairingMode"
        }

        /**
         * devices is the list found so far by readerScanner for model, and the list is carried in
         * the state value itself.
         */
        internal class Scanning(
            val model: ReaderModel,
            val devices: List<Device>,
            val isModelAutoSelected: Boolean,
            internal val readerScanner: ReaderScanner,
        ) :
            State() {
            override fun toString(): String = "Scanning"
        }

        internal class Info(
            val model: ReaderModel,
            internal val isModelAutoSelected: Boolean,
        ) : State() {
            override fun toString(): String = "Info"
        }

        internal class ConnectWithUsb(
            val model: ReaderModel,
            internal val isModelAutoSelected: Boolean,
        ) :
            State() {
            override fun toString(): String = "ConnectWithUsb"
        }

        /**
         * CheckingBondStatus, Bonding, the code/finalizing states and BondFailed all carry a
         * non-null Device.
         */
        internal class CheckingBondStatus(
            val model: ReaderModel,
            val device: Device,
            internal val isModelAutoSelected: Boolean,
            internal val directlyPairType: DirectPairType?,
        ) :
            State() {
            override fun toString(): String = "CheckingBondStatus"
        }

        /**
         * Adds the readerBonder made for this model and device to the CheckingBondStatus fields.
         */
        internal class Bonding(
            val model: ReaderModel,
            val device: Device,
            internal val isModelAutoSelected: Boolean,
            internal val directlyPairType: DirectPairType?,
            internal val readerBonder: ReaderBonder,
        ) :
            State() {
            override fun toString(): String = "Bonding"
        }

        /**
         * Subclasses must supply model, device, directlyPairType and readerBonder.
         */
        internal sealed class AdvertisingStopNeeded : State() {
            abstract val model: ReaderModel
            abstract val device: Device
            internal abstract val directlyPairType: DirectPairType?
            internal abstract val readerBonder: ReaderBonder
        }

        /**
         * Carries the same fields as ConfirmCodeOnReader. Only the class tells the two apart, so
         * code that branches must match on the type, not on the fields.
         */
        internal class ConfirmCode(
            val code: Int,
            val model: ReaderModel,
            val device: Device,
            internal val isModelAutoSelected: Boolean,
            internal val directlyPairType: DirectPairType?,
            internal val readerBonder: ReaderBonder,
        ) : State() {
            override fun toString(): String = "ConfirmCode"
        }

        internal class ConfirmCodeOnReader(
            val code: Int,
            val model: ReaderModel,
            val device: Device,
            internal val isModelAutoSelected: Boolean,
            internal val directlyPairType: DirectPairType?,
            internal val readerBonder: ReaderBonder,
        ) : State() {
            override fun toString(): String = "ConfirmCodeOnReader"
        }

        /**
         * Keeps readerBonder, like the code states, but has no code field.
         */
        internal class FinalizingBonding(
            val model: ReaderModel,
            val device: Device,
            internal val isModelAutoSelected: Boolean,
            internal val directlyPairType: DirectPairType?,
            internal val readerBonder: ReaderBonder,
        ) : State() {
            override fun toString(): String = "FinalizingBonding"
        }

        /**
         * Carries a tag and CardReaderInfo instead of model and device, so after success the
         * reader is known by its info rather than by the scanned Device.
         */
        internal class BondSuccess(
            val tag: String,
            val info: CardReaderInfo,
            internal val directlyPairType: DirectPairType?,
        ) :
            State() {
            override fun toString(): String = "BondSuccess"
        }

        /**
         * The only State whose toString includes a payload: the error is printed in brackets.
         * error is typed ReaderBonder.Error, and there is no readerBonder field.
         */
        internal class BondFailed(
            val error: ReaderBonder.Error,
            val model: ReaderModel,
            val device: Device,
            internal val isModelAutoSelected: Boolean,
            internal val directlyPairType: DirectPairType?,
        ) : State() {
            override fun toString(): String = "BondFailed[$error]"
        }

        internal object Invalid : State() {
            override fun toString(): String = "Invalid"
        }
    }

    /**
     * Single entry point for every input. Results are not returned but appear as new values on
     * state.
     */
    fun action(action: Action)
    /**
     * Fully qualified because the nested State class shadows the commons State type inside this
     * interface.
     */
    val state: com.torlatro.sdk.commons.state.State<State>

    companion object {
        // Wraps analytics in a ReaderConnectorAnalyticsReporter keyed by the same uuid given to
        // the implementation, so both share one identifier. The factories are passed uncalled, so
        // no loader, picker, scanner or bonder is built here.
        internal fun create(
            uuid: UUID,
            readersManager: ReadersManager,
            analytics: Analytics,
            readersInfoLoaderFactory: () -> ReadersInfoLoader,
            readerModelPickerFactory: () -> ReaderModelPicker,
            readerScannerFactory: (ReaderModel) -> ReaderScanner,
            readerBonderFactory: (ReaderModel, Device) -> ReaderBonder,
            eventsLoop: EventsLoop,
        ): ReaderSettings = ReaderSettingsImpl(
            uuid,
            readersManager,
            ReaderConnectorAnalyticsReporter(uuid, analytics),
            readersInfoLoaderFactory,
            readerModelPickerFactory,
            readerScannerFactory,
            readerBonderFactory,
            eventsLoop
        )
    }
}
