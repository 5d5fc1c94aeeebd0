/*
 * Drives a card reader pairing settings screen by turning user intents and the states of one
 * ReaderSettings instance into a single observable State. Calls to intent() are posted to the
 * events loop, wrapped as Action.Intent and reduced. Most intent reducers leave the state as it is
 * and only forward a ReaderSettings.Action. The visible change arrives later, when
 * readerSettingsObserver maps the resulting ReaderSettings state to an Action.ReaderSettingsState
 * that is reduced in turn. mutate watches transitions: going from Initial to Loading subscribes to
 * and starts readerSettings, and entering Invalid unsubscribes and stops it, so ViewIntent.Start
 * must come first.
 */
package com.torlatro.sdk.feature.cardreader.models.readers

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.models.ViewModel
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.AvailableModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.Device
import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairData
import com.torlatro.sdk.feature.cardreader.readers.pairing.PairingManager
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings

/**
 * Reader settings view model implementation.
 *
 * @param pairingManager [PairingManager] instance.
 * @param eventsLoop [EventsLoop] instance.
 */
class ReadersSettingsViewModel internal constructor(
    private val pairingManager: PairingManager,
    private val eventsLoop: EventsLoop = EventsLoop.main
) : ViewModel<ReadersSettingsViewModel.State, ReadersSettingsViewModel.ViewIntent> {

    /**
     * Created once per view model. Every forwarded action goes to this one instance, and mutate is
     * what starts and stops it.
     */
    private val readerSettings: ReaderSettings = pairingManager.createReaderSettings()

    /**
     * Registered in mutate with eventsLoop, so its callbacks run on the same loop as posted
     * intents and cannot interleave with a reduce.
     */
    private val readerSettingsObserver = StateObserver<ReaderSettings.State> {
        // Initial, Loading and LoadingModels all collapse to Action Loading, which the reducer
        // treats as no change, so the screen keeps its previous state. Scanning keeps only devices
        // whose isPowerOn is true, while DirectPairScanning passes every device through.
        // CheckingBondStatus and Bonding both become Bonding.
        val action: Action.ReaderSettingsState = when (val state = it) {
            is ReaderSettings.State.Initial -> Action.ReaderSettingsState.Loading
            is ReaderSettings.State.BluetoothDisabled -> Action.ReaderSettingsState.BluetoothDisabled
            is ReaderSettings.State.Loading -> Action.ReaderSettingsState.Loading
            is ReaderSettings.State.Readers -> Action.ReaderSettingsState.Readers(state.readers, state.directPair)
            is ReaderSettings.State.LoadingModels -> Action.ReaderSettingsState.Loading
            is ReaderSettings.State.SelectModel -> Action.ReaderSettingsState.SelectModel(state.availableModels)
            is ReaderSettings.State.PowerOnReader -> Action.ReaderSettingsState.PowerOnReader(state.model)
            is ReaderSettings.State.StartPairingMode -> Action.ReaderSettingsState.StartPairingMode(state.model)
            is ReaderSettings.State.Scanning -> Action.ReaderSettingsState.Scanning(
                state.model,
                state.devices.filter { device -> device.isPowerOn },
                state.isModelAutoSelected
            )
            is ReaderSettings.State.DirectPairScanning -> Action.ReaderSettingsState.DirectPairScanning(
                state.model,
                state.devices,
                state.directPair
            )
            is ReaderSettings.State.DirectPairFailed -> Action.ReaderSettingsState.DirectPairFailed(state.directPair)
            is ReaderSettings.State.CheckingBondStatus -> Action.ReaderSettingsState.Bonding(state.model, state.device)
            is ReaderSettings.State.Bonding -> Action.ReaderSettingsState.Bonding(state.model, state.device)
            is ReaderSettings.State.AdvertisingStopNeeded -> Action.ReaderSettingsState.AdvertisingStopNeeded(state.model, state.device)
            is ReaderSettings.State.ConfirmCode -> Action.ReaderSettingsState.ConfirmCode(state.code, state.model, state.device)
            is ReaderSettings.State.ConfirmCodeOnReader -> Action.ReaderSettingsState.ConfirmCodeOnReader(state.code, state.model, state.device)
            is ReaderSettings.State.FinalizingBonding -> Action.ReaderSettingsState.FinalizingBonding(state.model, state.device)
            is ReaderSettings.State.BondSuccess -> Action.ReaderSettingsState.BondSuccess(state.tag, state.info)
            is ReaderSettings.State.BondFailed -> Action.ReaderSettingsState.BondFailed(state.error, state.model, state.device)
            is ReaderSettings.State.Invalid -> Action.ReaderSettingsState.Invalid
            is ReaderSettings.State.Info -> Action.ReaderSettingsState.Info(state.model)
            is ReaderSettings.State.ConnectWithUsb -> Action.ReaderSettingsState.ConnectWithUsb
        }
        // The label is required because the local val named action shadows the method name inside
        // this lambda.
        this@ReadersSettingsViewModel.action(action)
    }

    /**
     * ::mutate is handed to the state holder together with the Initial state. Its checks on the
     * old and new state are what attach and detach readerSettings.
     */
    private val _state = MutableState.create<State>(State.Initial, ::mutate)
    /**
     * Exposed only as the read-only State type, so outside code can change it only through
     * intent().
     */
    override val state: com.torlatro.sdk.commons.state.State<State> = _state

    /**
     * The single entry point for both intents and reader settings updates. The new state is
     * computed by reduce inside update, and the old state, new state and action are logged on
     * every call, even when nothing changes.
     */
    private fun action(action: Action) {
        _state.update { this@ReadersSettingsViewModel.reduce(it, action).also { new -> Log.readersSettingsViewModel.d("State: $it -> $new Action: $action") } }
    }

    /**
     * Feed a view intent to a view model.
     */
    override fun intent(intent: ViewIntent) {
        // Posting rather than reducing at once keeps all reduces on eventsLoop, in the same order
        // as the observer callbacks.
        eventsLoop.post { action(Action.Intent(intent)) }
    }

    /**
     * The first branch fires only on Initial to Loading, which only a Start received in Initial
     * produces, so the observer is added at most once. The second fires on entering Invalid from
     * any other state. A repeated Stop finds old already Invalid and does nothing. Start from
     * Invalid leaves it Invalid, so a stopped view model is not restarted.
     */
    internal fun mutate(old: State, new: State) {
        if (old is State.Initial && new is State.Loading) {
            // Subscribing before sending Start lets the observer see the states that Start
            // produces.
            readerSettings.state.addObserver(readerSettingsObserver, eventsLoop)
            // The directPair value comes from the Start intent, carried through the Loading state.
            readerSettings.action(ReaderSettings.Action.Start(new.directPair))
        }

        if (old !is State.Invalid && new is State.Invalid) {
            // The observer is removed before Stop is sent, so states emitted while stopping no
            // longer reach reduce.
            readerSettings.state.removeObserver(readerSettingsObserver)
            readerSettings.action(ReaderSettings.Action.Stop)
        }
    }

    /**
     * Splits actions into user intents and reader settings updates. Each overload below handles
     * one concrete type, chosen by its static type.
     */
    internal fun reduce(state: State, action: Action): State =
        when (action) {
            is Action.Intent -> reduce(state, action.intent)
            is Action.ReaderSettingsState -> reduce(state, action)
        }

    /**
     * Dispatches to the overload for each intent class. The when is exhaustive over the sealed
     * ViewIntent, so adding an intent forces a branch here.
     */
    private fun reduce(state: State, intent: ViewIntent): State =
        when (intent) {
            is ViewIntent.Start -> reduce(state, intent)
            is ViewIntent.Stop -> reduce(state, intent)
            is ViewIntent.SelectReader -> reduce(state, intent)
            is ViewIntent.ForgetReader -> reduce(state, intent)
            is ViewIntent.Return -> reduce(state, intent)
            is ViewIntent.Continue -> reduce(state, intent)
            is ViewIntent.SelectModel -> reduce(state, intent)
            is ViewIntent.BondDevice -> reduce(state, intent)
            is ViewIntent.ConfirmCode -> reduce(state, intent)
            is ViewIntent.Info -> reduce(state, intent)
            is ViewIntent.ConnectWithUsb -> reduce(state, intent)
            is ViewIntent.DirectPairFailed -> reduce(state, intent)
            is ViewIntent.ResetDirectPair -> reduce(state, intent)
            is ViewIntent.SwitchToDirectPair -> reduce(state, intent)
        }

    /**
     * Only Initial moves to Loading. A second Start, or a Start after Stop, returns the current
     * state unchanged.
     */
    private fun reduce(state: State, start: ViewIntent.Start): State = when (state) {
        is State.Initial -> State.Loading(start.directPair)
        else -> state
    }

    /**
     * Any state becomes Invalid. Stopping readerSettings happens in mutate, not here.
     */
    private fun reduce(state: State, stop: ViewIntent.Stop): State =
        State.Invalid

    /**
     * Handled locally without readerSettings. With readers tagged A and B, SelectReader of B gives
     * ReaderSelected(B, [A, B]), and an unknown tag leaves Readers unchanged. ReaderSelected holds
     * no directPair, so that value is dropped here.
     */
    private fun reduce(state: State, reader: ViewIntent.SelectReader): State =
        when (state) {
            is State.Readers -> state.readers.firstOrNull { it.tag == reader.tag }?.let {
                // The selected reader is paired with the full list so that Return can rebuild
                // Readers without asking readerSettings.
                State.ReaderSelected(it, state.readers)
            } ?: state
            else -> state
        }

    /**
     * The state does not change here. The shorter list arrives later as a Readers update, and in
     * ReaderSelected that update falls back to the list view once the selected tag is gone.
     */
    private fun reduce(state: State, reader: ViewIntent.ForgetReader): State =
        when (state) {
            is State.ReaderSelected -> state.also { readerSettings.action(ReaderSettings.Action.Forget(reader.tag)) }
            is State.Readers -> state.also { readerSettings.action(ReaderSettings.Action.Forget(reader.tag)) }
            else -> state
        }

    /**
     * Leaving ReaderSelected is local and rebuilds Readers with a null directPair. From any other
     * state, Return is forwarded and the next state comes from readerSettings.
     */
    private fun reduce(state: State, r: ViewIntent.Return): State =
        when (state) {
            is State.ReaderSelected -> State.Readers(state.readers)
            else -> state.also { readerSettings.action(ReaderSettings.Action.Return) }
        }

    /**
     * Forwarded in every state, with no guard.
     */
    private fun reduce(state: State, c: ViewIntent.Continue): State =
        state.also { readerSettings.action(ReaderSettings.Action.Continue) }

    /**
     * Only accepted while the model list is shown.
     */
    private fun reduce(state: State, model: ViewIntent.SelectModel): State =
        when (state) {
            is State.SelectModel -> state.also { readerSettings.action(ReaderSettings.Action.SelectModel(model.model)) }
            else -> state
        }

    /**
     * Bonding is requested from either scanning list. The address is passed through as given.
     */
    private fun reduce(state: State, device: ViewIntent.BondDevice): State =
        when (state) {
            is State.Scanning -> state.also { readerSettings.action(ReaderSettings.Action.BondDevice(device.address)) }
            is State.DirectPairScanning -> state.also { readerSettings.action(ReaderSettings.Action.BondDevice(device.address)) }
            else -> state
        }

    /**
     * Only meaningful during a direct pair scan. Other states ignore it.
     */
    private fun reduce(state: State, failed: ViewIntent.DirectPairFailed): State =
        when (state) {
            is State.DirectPairScanning -> state.also { readerSettings.action(ReaderSettings.Action.DirectPairFailed) }
            else -> state
        }

    /**
     * Only accepted from the reader list, the state that carries directPair.
     */
    private fun reduce(state: State, pair: ViewIntent.ResetDirectPair): State =
        when (state) {
            is State.Readers -> state.also { readerSettings.action(ReaderSettings.Action.ResetDirectPair) }
            else -> state
        }

    /**
     * Forwarded from any state, with no guard.
     */
    private fun reduce(state: State, pair: ViewIntent.SwitchToDirectPair): State =
        state.also { readerSettings.action(ReaderSettings.Action.SwitchToDirectPair(pair.directPair)) }

    /**
     * Only confirms while a code is displayed, which keeps a late tap from confirming a later
     * pairing step.
     */
    private fun reduce(state: State, code: ViewIntent.ConfirmCode): State =
        when (state) {
            is State.ConfirmCode -> state.also { readerSettings.action(ReaderSettings.Action.ConfirmCode) }
            else -> state
        }

    /**
     * Info is only requested from the scanning screen. The Info state itself arrives through the
     * observer.
     */
    private fun reduce(state: State, info: ViewIntent.Info): State =
        when (state) {
            is State.Scanning -> state.also { readerSettings.action(ReaderSettings.Action.Info) }
            else -> state
        }

    /**
     * Forwarded from any state. The ConnectWithUsb state arrives through the observer.
     */
    private fun reduce(state: State, usb: ViewIntent.ConnectWithUsb): State =
        state.also { readerSettings.action(ReaderSettings.Action.ConnectWithUsb) }

    /**
     * Most updates replace the state outright. Loading keeps the current state. A Readers update
     * while a reader is selected refreshes that reader by tag and keeps it selected, or falls back
     * to Readers with no directPair once the tag is gone. Codes are formatted here, so State holds
     * strings rather than ints.
     */
    private fun reduce(state: State, state_: Action.ReaderSettingsState): State =
        when (state_) {
            is Action.ReaderSettingsState.Loading -> state
            is Action.ReaderSettingsState.BluetoothDisabled -> State.BluetoothDisabled
            is Action.ReaderSettingsState.Readers -> when (state) {
                is State.ReaderSelected ->
                    state_.readers.firstOrNull { it.tag == state.reader.tag }?.let { State.ReaderSelected(it, state_.readers) } ?: State.Readers(state_.readers)
                else -> State.Readers(state_.readers, state_.directPair)
            }
            is Action.ReaderSettingsState.SelectModel -> State.SelectModel(state_.availableModels)
            is Action.ReaderSettingsState.PowerOnReader -> State.ShowPowerOnInstructions(state_.model)
            is Action.ReaderSettingsState.StartPairingMode -> State.ShowPairingModeInstructions(state_.model)
            is Action.ReaderSettingsState.Scanning -> State.Scanning(state_.model, state_.devices, state_.isModelAutoSelected)
            is Action.ReaderSettingsState.DirectPairScanning -> State.DirectPairScanning(state_.model, state_.devices, state_.directPair)
            is Action.ReaderSettingsState.DirectPairFailed -> State.DirectPairFailed(state_.directPair)
            is Action.ReaderSettingsState.Bonding -> State.Bonding(state_.model, state_.device)
            is Action.ReaderSettingsState.AdvertisingStopNeeded -> State.AdvertisingStopNeeded(state_.model, state_.device)
            is Action.ReaderSettingsState.ConfirmCode -> State.ConfirmCode(toFormattedCode(state_.code), state_.model, state_.device)
            is Action.ReaderSettingsState.ConfirmCodeOnReader -> State.ConfirmCodeOnReader(toFormattedCode(state_.code), state_.model, state_.device)
            is Action.ReaderSettingsState.FinalizingBonding -> State.FinalizingBonding(state_.model, state_.device)
            is Action.ReaderSettingsState.BondSuccess -> State.BondSuccess(state_.tag, state_.info)
            is Action.ReaderSettingsState.BondFailed -> State.BondFailed(state_.error, state_.model, state_.device)
            is Action.ReaderSettingsState.Invalid -> State.Invalid
            is Action.ReaderSettingsState.Info -> State.Info(state_.model)
            is Action.ReaderSettingsState.ConnectWithUsb -> State.ConnectWithUsb
        }

    /**
     * Left-pads to six digits and splits the digits in half with a space: 1234 becomes 001234,
     * then "001 234", and 987654 becomes "987 654". Longer values are not cut, so 1234567 splits
     * after index 3 into "123 4567".
     */
    private fun toFormattedCode(code: Int) =
        code.toString().padStart(6, '0').let {
            "${it.substring(0, it.length / 2)} ${it.substring(it.length / 2, it.length)}"
        }

    /**
     * Internal inputs to reduce. Intent wraps user input, and ReaderSettingsState mirrors
     * ReaderSettings states after the observer's mapping.
     */
    internal sealed class Action {
        /**
         * The toString output appears in the state transition log.
         */
        class Intent(val intent: ViewIntent) : Action() {
            override fun toString() = "Intent[$intent]"
        }

        /**
         * One class per state the observer can report. Several ReaderSettings states share a
         * class, such as Loading and Bonding.
         */
        sealed class ReaderSettingsState : Action() {
            object Loading : ReaderSettingsState() {
                override fun toString() = "Loading"
            }

            object BluetoothDisabled : ReaderSettingsState() {
                override fun toString() = "BluetoothDisabled"
            }

            /**
             * directPair is nullable here and copied into State.Readers only when no reader is
             * selected.
             */
            class Readers(val readers: List<CardReaderState>, val directPair: DirectPairData?) : ReaderSettingsState() {
                override fun toString() = "Readers"
            }

            class SelectModel(val availableModels: List<AvailableModel>) : ReaderSettingsState() {
                override fun toString() = "SelectModel"
            }

            /**
             * The log name is ShowPowerOnInstructions, matching the State it becomes rather than
             * this class name.
             */
            class PowerOnReader(val model: ReaderModel) : ReaderSettingsState() {
                override fun toString() = "ShowPowerOnInstructions"
            }

            class StartPairingMode(val model: ReaderModel) : ReaderSettingsState() {
                override fun toString() = "ShowPairingModeInstructions"
            }

            /**
             * The device list has already been reduced to powered-on devices by the observer.
             */
            class Scanning(val model: ReaderModel, val devices: List<Device>, val isModelAutoSelected: Boolean) : ReaderSettingsState() {
                override fun toString() = "Scanning"
            }

            class DirectPairScanning(val model: ReaderModel, val devices: List<Device>, val directPair: DirectPairData) : ReaderSettingsState() {
                override fun toString() = "DirectPairScanning"
            }

            class DirectPairFailed(val directPair: DirectPairData) : ReaderSettingsState() {
                override fun toString() = "DirectPairFailed"
            }

            class Bonding(val model: ReaderModel, val device: Device) : ReaderSettingsState() {
                override fun toString() = "Bonding"
            }

            class AdvertisingStopNeeded(val model: ReaderModel, val device: Device) : ReaderSettingsState() {
                override fun toString() = "AdvertisingStopNeeded"
            }

            /**
             * The raw int code. It is turned into a spaced string by toFormattedCode.
             */
            class ConfirmCode(val code: Int, val model: ReaderModel, val device: Device) : ReaderSettingsState() {
                override fun toString() = "ConfirmCode"
            }

            class ConfirmCodeOnReader(val code: Int, val model: ReaderModel, val device: Device) : ReaderSettingsState() {
                override fun toString() = "ConfirmCodeOnReader"
            }

            class FinalizingBonding(val model: ReaderModel, val device: Device) : ReaderSettingsState() {
                override fun toString() = "FinalizingBonding"
            }

            class BondSuccess(val tag: String, val info: CardReaderInfo) : ReaderSettingsState() {
                override fun toString() = "BondSuccess"
            }

            /**
             * The log name includes the error, so failures can be told apart in the transition
             * log.
             */
            class BondFailed(val error: ReaderBonder.Error, val model: ReaderModel, val device: Device) : ReaderSettingsState() {
                override fun toString() = "BondFailed[$error]"
            }

            class Info(val model: ReaderModel) : ReaderSettingsState() {
                override fun toString() = "Info"
            }

            object ConnectWithUsb : ReaderSettingsState() {
                override fun toString() = "ConnectWithUsb"
            }

            object Invalid : ReaderSettingsState() {
                override fun toString() = "Invalid"
            }
        }
    }

    /**
     * Possible set of reader settings view model states.
     */
    sealed class State {
        object Initial : State() {
            override fun toString() = "Initial"
        }

        /**
         * Carries directPair from Start to mutate. It is internal, so outside code cannot read it.
         */
        class Loading internal constructor(internal val directPair: DirectPairData?) : State() {
            override fun toString() = "Loading"
        }

        object BluetoothDisabled : State() {
            override fun toString() = "BluetoothDisabled"
        }

        /**
         * directPair defaults to null, which is what ReaderSelected fallbacks and Return produce.
         */
        class Readers internal constructor(val readers: List<CardReaderState>, internal val directPair: DirectPairData? = null) : State() {
            override fun toString() = "Readers"
        }

        /**
         * The log shows the selected tag. readers is kept so Return and refreshes can rebuild the
         * list.
         */
        class ReaderSelected(val reader: CardReaderState, val readers: List<CardReaderState>) : State() {
            override fun toString() = "ReaderInfo[${reader.tag}]"
        }

        class SelectModel(val availableModels: List<AvailableModel>) : State() {
            override fun toString() = "SelectModel"
        }

        class ShowPowerOnInstructions(val model: ReaderModel) : State() {
            override fun toString() = "ShowPowerOnInstructions"
        }

        class ShowPairingModeInstructions(val model: ReaderModel) : State() {
            override fun toString() = "ShowPairingModeInstructions"
        }

        /**
         * directPair is internal, so outside the module only the model and the devices are
         * visible.
         */
        class DirectPairScanning internal constructor(val model: ReaderModel, val devices: List<Device>, internal val directPair: DirectPairData) : State() {
            override fun toString() = "DirectPairScanning"
        }

        class DirectPairFailed internal constructor(internal val directPair: DirectPairData) : State() {
            override fun toString() = "DirectPairFailed"
        }

        /**
         * isModelAutoSelected is copied unchanged from the reader settings update.
         */
        class Scanning(val model: ReaderModel, val devices: List<Device>, val isModelAutoSelected: Boolean) : State() {
            override fun toString() = "Scanning"
        }

        class Bonding(val model: ReaderModel, val device: Device) : State() {
            override fun toString() = "Bonding"
        }

        class AdvertisingStopNeeded(val model: ReaderModel, val device: Device) : State() {
            override fun toString() = "AdvertisingStopNeeded"
        }

        /**
         * code is already formatted as two three-digit halves for display.
         */
        class ConfirmCode(val code: String, val model: ReaderModel, val device: Device) : State() {
            override fun toString() = "ConfirmCode"
        }

        class ConfirmCodeOnReader(val code: String, val model: ReaderModel, val device: Device) : State() {
            override fun toString() = "ConfirmCodeOnReader"
        }

        class FinalizingBonding(val model: ReaderModel, val device: Device) : State() {
            override fun toString() = "FinalizingBonding"
        }

        /**
         * tag is private, so screens see only info. toString leaves both out.
         */
        class BondSuccess(private val tag: String, val info: CardReaderInfo) : State() {
            override fun toString() = "BondSuccess"
        }

        /**
         * error is internal. It still shows in the log through toString.
         */
        class BondFailed internal constructor(internal val error: ReaderBonder.Error, val model: ReaderModel, val device: Device) : State() {
            override fun toString() = "BondFailed[$error]"
        }

        class Info(val model: ReaderModel) : State() {
            override fun toString() = "Info"
        }

        object ConnectWithUsb : State() {
            override fun toString() = "ConnectWithUsb"
        }

        /**
         * Terminal in practice: Start cannot leave it, and mutate has already detached
         * readerSettings.
         */
        object Invalid : State() {
            override fun toString() = "Invalid"
        }
    }

    /**
     * Possible set of reader settings view model intents.
     */
    sealed class ViewIntent {
        /**
         * The internal constructor means only this module can start the flow and supply
         * directPair.
         */
        class Start internal constructor(internal val directPair: DirectPairData?) : ViewIntent() {
            override fun toString() = "Start"
        }

        object Stop : ViewIntent() {
            override fun toString() = "Stop"
        }

        /**
         * The tag must match a CardReaderState tag in the current list, or the intent has no
         * effect.
         */
        class SelectReader(val tag: String) : ViewIntent() {
            override fun toString() = "SelectReader[$tag]"
        }

        class ForgetReader(val tag: String) : ViewIntent() {
            override fun toString() = "ForgetReader[$tag]"
        }

        object Return : ViewIntent() {
            override fun toString() = "Return"
        }

        object Continue : ViewIntent() {
            override fun toString() = "Continue"
        }

        class SelectModel(val model: ReaderModel) : ViewIntent() {
            override fun toString() = "SelectModel[$model]"
        }

        /**
         * Acted on only in Scanning or DirectPairScanning.
         */
        class BondDevice(val address: String) : ViewIntent() {
            override fun toString() = "BondDevice[$address]"
        }

        object ConfirmCode : ViewIntent() {
            override fun toString() = "ConfirmCode"
        }

        object Info : ViewIntent() {
            override fun toString() = "Info"
        }

        object ConnectWithUsb : ViewIntent() {
            override fun toString() = "ConnectWithUsb"
        }

        object DirectPairFailed : ViewIntent() {
            override fun toString() = "DirectPairFailed"
        }

        object ResetDirectPair : ViewIntent() {
            override fun toString() = "ResetDirectPair"
        }

        /**
         * The internal constructor means only this module can create it. It is forwarded whatever
         * the current state.
         */
        class SwitchToDirectPair internal constructor(internal val directPair: DirectPairData) : ViewIntent() {
            override fun toString() = "SwitchToDirectPair[$directPair]"
        }
    }
}

/**
 * The logger is created lazily on first use and enabled there, so every transition logged by
 * action is emitted.
 */
val Log.Companion.readersSettingsViewModel: Log by lazy { Log.get("ReadersSettingsViewModel").apply { enabled = true } }
