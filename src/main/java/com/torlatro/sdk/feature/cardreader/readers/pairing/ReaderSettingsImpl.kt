/*
 * Runs the card-reader pairing flow as one state machine. Actions from callers and state changes
 * from its helper components are reduced into an immutable State. Public actions are posted to
 * eventsLoop, and the component observers are registered with that same loop. Each state holds the
 * loader, model picker, scanner or bonder it needs. After each change, mutate compares the old and
 * new state, stops the components the new state dropped, starts the ones it added, and then
 * reports the transition. Commands such as Forget, SelectModel, BondDevice and ConfirmCode are
 * sent to the owning component from inside reduce, and their outcome comes back later as a
 * *StateChanged action.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.Action
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State
import java.util.UUID

/**
 * The factories are called from inside reduce whenever a new state needs a component, and mutate
 * then starts what they return. readersManager is the only component passed in directly, and this
 * class only observes it; it never sends it Start or Stop.
 */
internal class ReaderSettingsImpl(
    uuid: UUID,
    private val readersManager: ReadersManager,
    private val reporter: ReaderConnectorAnalyticsReporter,
    private val readersInfoLoaderFactory: () -> ReadersInfoLoader,
    private val readerModelPickerFactory: () -> ReaderModelPicker,
    private val readerScannerFactory: (ReaderModel) -> ReaderScanner,
    private val readerBonderFactory: (ReaderModel, Device) -> ReaderBonder,
    private val eventsLoop: EventsLoop
) : ReaderSettings {

    /**
     * The logger is keyed by the uuid string, so the transition lines logged by separate instances
     * can be told apart.
     */
    private val logger = Log.readerSettings[uuid.toString()]

    /**
     * mutate is passed to MutableState.create together with the Initial state and is given the
     * previous and next state. That is where the components owned by the states are started and
     * stopped.
     */
    override val state = MutableState.create<State>(State.Initial, ::mutate)

    /**
     * Returns at once. The action is posted to eventsLoop and reduced there, not on the caller's
     * thread.
     */
    override fun action(action: Action) = eventsLoop.post { actionInternal(action) }

    /**
     * Each observer turns a component's new state into the matching *StateChanged action and
     * reduces it directly, without posting again. mutate attaches them with eventsLoop as their
     * loop.
     */
    private val readersInfoObserver = StateObserver<ReadersInfoLoader.State> {
        actionInternal(Action.ReadersInfoLoaderStateChanged(it))
    }

    private val readerModelPickerObserver = StateObserver<ReaderModelPicker.State> {
        actionInternal(Action.ReaderModelPickerStateChanged(it))
    }

    private val readersScannerObserver = StateObserver<ReaderScanner.State> {
        actionInternal(Action.ReaderScannerStateChanged(it))
    }

    private val readerBonderObserver = StateObserver<ReaderBonder.State> {
        actionInternal(Action.ReaderBonderStateChanged(it))
    }

    private val readersManagerObserver = StateObserver<ReadersManager.State> {
        actionInternal(Action.ReadersManagerStateChanged(it))
    }

    /**
     * Runs reduce inside state.update on the current state and logs the old state, the new state
     * and the action. An action the current state does not handle returns the same instance.
     */
    private fun actionInternal(action: Action) = state.update {
        reduce(it, action).also { state -> logger.d("State: $it -> $state. Action: $action") }
    }

    // Starts or stops the components owned by the previous and the next state
    internal fun mutate(current: State, next: State) {
        // The *OrNull lookups look through BluetoothDisabled to the state it wraps. Entering or
        // leaving that wrapper therefore leaves the wrapped state's components running and
        // observed.
        mutateReadersInfoLoader(
            readersInfoLoaderOrNull(current),
            readersInfoLoaderOrNull(next)
        )
        mutateReaderModelPicker(
            readerModelPickerOrNull(current),
            readerModelPickerOrNull(next)
        )
        mutateReaderScanner(
            readerScannerOrNull(current),
            readerScannerOrNull(next)
        )
        mutateReaderBonder(
            readerBonderOrNull(current),
            readerBonderOrNull(next)
        )
        mutateReadersManager(
            readersManagerOrNull(current),
            readersManagerOrNull(next)
        )
        // The reporter sees the transition only after every component has been switched for the
        // next state.
        reporter.report(current, next)
    }

    /**
     * Returns true only for DatecsV1, which then passes through PowerOnReader and StartPairingMode
     * before scanning. DatecsTouchV1 raises AssertionError here, so it must not reach any reducer
     * that calls this.
     */
    private fun isSetupRequired(model: ReaderModel) = when (model) {
        ReaderModel.DatecsV3 -> false
        ReaderModel.DatecsV2 -> false
        ReaderModel.DatecsV1 -> true
        ReaderModel.DatecsTouchV1 -> throw AssertionError()
    }

    /**
     * Bonder, picker, loader and manager are switched only when they change between null and
     * non-null. A state that keeps a component must therefore carry the same instance. The
     * observer is removed before Stop, so states emitted while stopping are not fed back as
     * actions. addObserver comes before Start, so the first states after Start are seen.
     */
    private fun mutateReaderBonder(oldBonder: ReaderBonder?, newBonder: ReaderBonder?) {
        if (null != oldBonder && null == newBonder) {
            oldBonder.state.removeObserver(readerBonderObserver)
            oldBonder.action(ReaderBonder.Action.Stop)
        }
        if (null == oldBonder && null != newBonder) {
            newBonder.state.addObserver(readerBonderObserver, eventsLoop)
            newBonder.action(ReaderBonder.Action.Start)
        }
    }

    private fun mutateReaderModelPicker(
        oldPicker: ReaderModelPicker?,
        newPicker: ReaderModelPicker?
    ) {
        if (null != oldPicker && null == newPicker) {
            oldPicker.state.removeObserver(readerModelPickerObserver)
            oldPicker.action(ReaderModelPicker.Action.Stop)
        }
        if (null == oldPicker && null != newPicker) {
            newPicker.state.addObserver(readerModelPickerObserver, eventsLoop)
            newPicker.action(ReaderModelPicker.Action.Start)
        }
    }

    private fun mutateReaderScanner(oldScanner: ReaderScanner?, newScanner: ReaderScanner?) {
        // Unlike the other helpers, the scanner is also compared by identity. When a failed scan
        // is replaced by a state holding a new scanner, the old one is detached and stopped and
        // the new one attached and started in the same pass. Example: A to B sends Stop to A, then
        // Start to B; A to A does nothing.
        if (null != oldScanner && (null == newScanner || oldScanner !== newScanner)) {
            oldScanner.state.removeObserver(readersScannerObserver)
            oldScanner.action(ReaderScanner.Action.Stop)
        }
        if (null != newScanner && (null == oldScanner || oldScanner !== newScanner)) {
            newScanner.state.addObserver(readersScannerObserver, eventsLoop)
            newScanner.action(ReaderScanner.Action.Start)
        }
    }

    private fun mutateReadersInfoLoader(
        oldLoader: ReadersInfoLoader?,
        newLoader: ReadersInfoLoader?
    ) {
        if (null != oldLoader && null == newLoader) {
            oldLoader.state.removeObserver(readersInfoObserver)
            oldLoader.action(ReadersInfoLoader.Action.Stop)
        }
        if (null == oldLoader && null != newLoader) {
            newLoader.state.addObserver(readersInfoObserver, eventsLoop)
            newLoader.action(ReadersInfoLoader.Action.Start)
        }
    }

    /**
     * The shared readersManager is observed only while CheckingBondStatus is current. Only the
     * observer is added or removed here.
     */
    private fun mutateReadersManager(
        oldManager: ReadersManager?,
        newManager: ReadersManager?
    ) {
        if (null != oldManager && null == newManager) {
            oldManager.state.removeObserver(readersManagerObserver)
        }
        if (null == oldManager && null != newManager) {
            newManager.state.addObserver(readersManagerObserver, eventsLoop)
        }
    }

    /**
     * Dispatches to the overload for the current state's type. Each overload returns the next
     * state, or the same instance when the action does not apply. Stop leads to Invalid from every
     * state.
     */
    internal fun reduce(current: State, action: Action): State = when (current) {
        is State.Initial -> reduce(current, action)
        is State.BluetoothDisabled -> reduce(current, action)
        is State.Loading -> reduce(current, action)
        is State.Readers -> reduce(current, action)
        is State.LoadingModels -> reduce(current, action)
        is State.SelectModel -> reduce(current, action)
        is State.PowerOnReader -> reduce(current, action)
        is State.StartPairingMode -> reduce(current, action)
        is State.Scanning -> reduce(current, action)
        is State.DirectPairScanning -> reduce(current, action)
        is State.DirectPairFailed -> reduce(current, action)
        is State.CheckingBondStatus -> reduce(current, action)
        is State.Bonding -> reduce(current, action)
        is State.AdvertisingStopNeeded -> reduce(current, action)
        is State.ConfirmCode -> reduce(current, action)
        is State.ConfirmCodeOnReader -> reduce(current, action)
        is State.FinalizingBonding -> reduce(current, action)
        is State.BondSuccess -> reduce(current, action)
        is State.BondFailed -> reduce(current, action)
        is State.Invalid -> reduce(current, action)
        is State.Info -> reduce(current, action)
        is State.ConnectWithUsb -> reduce(current, action)
    }

    /**
     * Shared by the bonding states to follow the bonder. Connecting, ConfirmCode,
     * ConfirmCodeOnReader and Finalizing pass the same bonder along, so mutate leaves it running.
     * Done and Failed produce states that hold no bonder, which makes mutate detach and stop it.
     * Any other bonder state keeps current.
     */
    private fun onBondingOngoing(
        current: State,
        model: ReaderModel,
        device: Device,
        bonder: ReaderBonder,
        isModelAutoSelected: Boolean,
        type: DirectPairType?,
        bonderState: ReaderBonder.State
    ): State = when (bonderState) {
        is ReaderBonder.State.Connecting -> State.Bonding(model, device, isModelAutoSelected, type, bonder)
        is ReaderBonder.State.ConfirmCode -> State.ConfirmCode(
            bonderState.code,
            model,
            device,
            isModelAutoSelected,
            type,
            bonder
        )
        is ReaderBonder.State.ConfirmCodeOnReader -> State.ConfirmCodeOnReader(
            bonderState.code,
            model,
            device,
            isModelAutoSelected,
            type,
            bonder
        )
        is ReaderBonder.State.Finalizing -> State.FinalizingBonding(model, device, isModelAutoSelected, type, bonder)
        is ReaderBonder.State.Done -> State.BondSuccess(bonderState.tag, bonderState.info, type)
        is ReaderBonder.State.Failed -> State.BondFailed(bonderState.error, model, device, isModelAutoSelected, type)
        else -> current
    }

    /**
     * These lookups define ownership: a component stays attached while the current state, or the
     * state wrapped by BluetoothDisabled, returns it here.
     */
    private fun readerBonderOrNull(state: State): ReaderBonder? = when (state) {
        is State.BluetoothDisabled -> readerBonderOrNull(state.nextState)
        is State.Bonding -> state.readerBonder
        is State.AdvertisingStopNeeded -> state.readerBonder
        is State.ConfirmCode -> state.readerBonder
        is State.ConfirmCodeOnReader -> state.readerBonder
        is State.FinalizingBonding -> state.readerBonder
        else -> null
    }

    private fun readerModelPickerOrNull(state: State): ReaderModelPicker? = when (state) {
        is State.BluetoothDisabled -> readerModelPickerOrNull(state.nextState)
        is State.LoadingModels -> state.readerModelPicker
        is State.SelectModel -> state.readerModelPicker
        else -> null
    }

    private fun readerScannerOrNull(state: State): ReaderScanner? = when (state) {
        is State.BluetoothDisabled -> readerScannerOrNull(state.nextState)
        is State.Scanning -> state.readerScanner
        is State.DirectPairScanning -> state.readerScanner
        else -> null
    }

    private fun readersInfoLoaderOrNull(state: State): ReadersInfoLoader? = when (state) {
        is State.BluetoothDisabled -> readersInfoLoaderOrNull(state.nextState)
        is State.Loading -> state.readersInfoLoader
        is State.Readers -> state.readersInfoLoader
        else -> null
    }

    /**
     * Returns the injected manager rather than a state field, so CheckingBondStatus is the only
     * state in which manager changes are observed.
     */
    private fun readersManagerOrNull(state: State) = when (state) {
        is State.CheckingBondStatus -> readersManager
        else -> null
    }

    private fun reduce(initial: State.Initial, action: Action) =
        if (action is Action.Start) {
            // Start gets a new loader from its factory, and mutate then starts it. Passing false
            // means an empty list does not end the flow. The directPair from Start is carried
            // along so that an empty list can lead into direct pairing.
            State.Loading(false, readersInfoLoaderFactory(), action.directPair)
        } else if (action is Action.Stop) {
            State.Invalid
        } else if (action is Action.Return) {
            State.Invalid
        } else {
            initial
        }

    private fun reduce(loading: State.Loading, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.Invalid
        else if (action is Action.ReadersInfoLoaderStateChanged) {
            val state = action.state
            // Initial, Loading and Forgetting keep this state. A list of readers keeps the same
            // loader instance, so mutate does not restart it. Failed ends the flow.
            // BluetoothDisabled wraps this state so the loader stays attached.
            when (state) {
                is ReadersInfoLoader.State.Initial -> loading
                is ReadersInfoLoader.State.Loading -> loading
                is ReadersInfoLoader.State.Empty -> when {
                    // This check comes first: when invalidateIfEmpty is set, the flow ends even if
                    // direct-pair data is present. Otherwise, direct-pair data with an address
                    // goes straight to the bond check. Direct-pair data without an address starts
                    // a DirectPairScanning with a new scanner. With no direct-pair data, the model
                    // picker starts.
                    loading.invalidateIfEmpty -> State.Invalid
                    null != loading.directPair -> {
                        val dp = loading.directPair
                        val address = dp.bluetoothAddress
                        // Example: direct-pair data with model M and a non-null address gives
                        // CheckingBondStatus(M, the Device from toDevice, false, dp.type). mutate
                        // then starts observing readersManager.
                        if (null != address) State.CheckingBondStatus(
                            dp.model,
                            toDevice(dp, address),
                            false,
                            dp.type
                        )
                        else State.DirectPairScanning(
                            dp.model,
                            emptyList(),
                            dp,
                            readerScannerFactory(dp.model)
                        )
                    }
                    else -> State.LoadingModels(readerModelPickerFactory())
                }
                is ReadersInfoLoader.State.Readers -> State.Readers(
                    state.readers,
                    loading.readersInfoLoader,
                    loading.directPair
                )
                is ReadersInfoLoader.State.Forgetting -> loading
                is ReadersInfoLoader.State.Failed -> State.Invalid
                is ReadersInfoLoader.State.BluetoothDisabled -> State.BluetoothDisabled(loading)
            }
        } else loading

    /**
     * Stop ends the flow. Any other action is reduced against the wrapped state, and that result
     * replaces the wrapper, so even an action the wrapped state ignores returns it unwrapped.
     */
    private fun reduce(disabled: State.BluetoothDisabled, action: Action) =
        if (action is Action.Stop) State.Invalid else reduce(disabled.nextState, action)

    private fun reduce(readers: State.Readers, action: Action) = if (action is Action.Stop) State.Invalid
    else if (action is Action.Return) State.Invalid
    else if (action is Action.Forget) {
        // Forget is only forwarded to the loader, and the state is kept. The result comes back as
        // ReadersInfoLoaderStateChanged, where Forgetting keeps this state and Empty or Readers
        // replaces it.
        readers.run {
            readersInfoLoader.action(ReadersInfoLoader.Action.Forget(action.tag))
        }
        readers
    } else if (action is Action.ConnectReader) {
        // ConnectReader swaps the loader for a new model picker, so mutate stops the loader and
        // starts the picker.
        State.LoadingModels(readerModelPickerFactory())
    } else if (action is Action.ResetDirectPair) {
        // Drops the direct-pair data but keeps the same loader instance, so loading is not
        // restarted.
        State.Readers(readers.readers, readers.readersInfoLoader, null)
    } else if (action is Action.ReadersInfoLoaderStateChanged) {
        val state = action.state
        // Same mapping as in Loading, but without the invalidateIfEmpty check. Here an empty list
        // moves on to direct pairing or model selection.
        when (state) {
            is ReadersInfoLoader.State.Initial -> readers
            is ReadersInfoLoader.State.Loading -> readers
            is ReadersInfoLoader.State.Empty -> when {
                null != readers.directPair -> {
                    val dp = readers.directPair
                    val address = dp.bluetoothAddress
                    if (null != address) State.CheckingBondStatus(
                        dp.model,
                        toDevice(dp, address),
                        false,
                        dp.type
                    )
                    else State.DirectPairScanning(
                        dp.model,
                        emptyList(),
                        dp,
                        readerScannerFactory(dp.model)
                    )
                }
                else -> State.LoadingModels(readerModelPickerFactory())
            }
            is ReadersInfoLoader.State.Readers -> State.Readers(
                state.readers,
                readers.readersInfoLoader,
                readers.directPair
            )
            is ReadersInfoLoader.State.Forgetting -> readers
            is ReadersInfoLoader.State.Failed -> State.Invalid
            is ReadersInfoLoader.State.BluetoothDisabled -> State.BluetoothDisabled(readers)
        }
    } else readers

    private fun reduce(models: State.LoadingModels, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.Invalid
        else if (action is Action.ReaderModelPickerStateChanged) {
            val state = action.state
            // SelectModel keeps the picker instance, so the picker keeps running. For Done,
            // isSetupRequired chooses the path: DatecsV1 goes to PowerOnReader, which owns no
            // component, while DatecsV2 and DatecsV3 go straight to Scanning with a new scanner.
            // selectionSkipped is carried on as the auto-selected flag.
            when (state) {
                is ReaderModelPicker.State.Initial -> models
                is ReaderModelPicker.State.Loading -> models
                is ReaderModelPicker.State.SelectModel -> State.SelectModel(
                    state.availableModels,
                    models.readerModelPicker
                )
                is ReaderModelPicker.State.Done -> if (isSetupRequired(state.model)) {
                    State.PowerOnReader(
                        state.model,
                        state.selectionSkipped
                    )
                } else {
                    State.Scanning(
                        state.model, emptyList(), state.selectionSkipped,
                        readerScannerFactory(state.model)
                    )
                }
                is ReaderModelPicker.State.Failed -> State.Invalid
            }
        } else models

    private fun reduce(model: State.SelectModel, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.Invalid
        else if (action is Action.SelectModel) {
            model.run {
                // The chosen model is only forwarded to the picker. This state changes when the
                // picker reports back through its observer.
                readerModelPicker.action(ReaderModelPicker.Action.Select(action.model))
            }
            model
        } else if (action is Action.ReaderModelPickerStateChanged) {
            val state = action.state
            // Same mapping as in LoadingModels. A new model list replaces this state but keeps the
            // same picker.
            when (state) {
                is ReaderModelPicker.State.Initial -> model
                is ReaderModelPicker.State.Loading -> model
                is ReaderModelPicker.State.SelectModel -> State.SelectModel(
                    state.availableModels,
                    model.readerModelPicker
                )
                is ReaderModelPicker.State.Done -> if (isSetupRequired(state.model)) {
                    State.PowerOnReader(
                        state.model,
                        state.selectionSkipped
                    )
                } else {
                    State.Scanning(
                        state.model,
                        emptyList(),
                        state.selectionSkipped,
                        readerScannerFactory(state.model)
                    )
                }
                is ReaderModelPicker.State.Failed -> State.Invalid
            }
        } else if (action is Action.SwitchToDirectPair)
            /**
             * Switching to direct pair drops the picker and starts a new loader that carries the
             * direct-pair data.
             */
            State.Loading(false, readersInfoLoaderFactory(), action.directPair)
        else model

    private fun reduce(reader: State.PowerOnReader, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) {
            // For an auto-selected model, Return ends the flow. Otherwise, Return reopens model
            // selection with a new picker.
            if (reader.isModelAutoSelected) State.Invalid
            else State.LoadingModels(readerModelPickerFactory())
        } else if (action is Action.Continue) {
            // PowerOnReader and StartPairingMode own no component, so stepping between them starts
            // nothing. Only Continue from StartPairingMode creates a scanner.
            State.StartPairingMode(
                reader.model,
                reader.isModelAutoSelected
            )
        } else reader

    private fun reduce(mode: State.StartPairingMode, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.PowerOnReader(
            mode.model,
            mode.isModelAutoSelected
        ) else if (action is Action.Continue) {
            State.Scanning(
                mode.model,
                emptyList(),
                mode.isModelAutoSelected,
                readerScannerFactory(mode.model)
            )
        } else mode

    private fun reduce(scanning: State.DirectPairScanning, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.Invalid
        else if (action is Action.BondDevice) {
            // The address is forwarded to the scanner. When the scanner reports Done, the flow
            // moves to CheckingBondStatus with the found device and the direct-pair model and
            // type.
            scanning.readerScanner.action(ReaderScanner.Action.Select(action.address))
            scanning
        } else if (action is Action.DirectPairFailed) {
            // DirectPairFailed holds no scanner, so mutate stops the current one.
            State.DirectPairFailed(scanning.directPair)
        } else if (action is Action.ReaderScannerStateChanged) {
            val state = action.state
            // A Scanning update replaces only the device list and keeps the scanner instance. A
            // failure starts over with a new scanner, which the identity check in
            // mutateReaderScanner turns into Stop on the old one and Start on the new one.
            when (state) {
                is ReaderScanner.State.Initial -> scanning
                is ReaderScanner.State.InitializingScanner -> scanning
                is ReaderScanner.State.Scanning -> State.DirectPairScanning(
                    scanning.model,
                    state.devices,
                    scanning.directPair,
                    scanning.readerScanner
                )
                is ReaderScanner.State.StoppingScanner -> scanning
                is ReaderScanner.State.Done -> State.CheckingBondStatus(
                    scanning.directPair.model,
                    state.device, false,
                    scanning.directPair.type
                )
                is ReaderScanner.State.Failed -> State.DirectPairScanning(
                    scanning.model,
                    emptyList(),
                    scanning.directPair,
                    readerScannerFactory(
                        scanning.model
                    )
                )
                is ReaderScanner.State.BluetoothDisabled -> State.BluetoothDisabled(scanning)
            }
        } else scanning

    private fun reduce(failed: State.DirectPairFailed, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return || action is Action.Continue) {
            // Return and Continue both fall back to an ordinary scan for the direct-pair model,
            // with a new scanner and the auto-selected flag set to false.
            State.Scanning(failed.directPair.model, emptyList(), false, readerScannerFactory(failed.directPair.model))
        } else failed

    private fun reduce(scanning: State.Scanning, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) {
            // Example: DatecsV1 goes back to StartPairingMode. An auto-selected DatecsV2 ends the
            // flow. A DatecsV2 chosen by the user starts over from Loading with a new loader and
            // no direct-pair data passed.
            if (isSetupRequired(scanning.model)) State.StartPairingMode(
                scanning.model,
                scanning.isModelAutoSelected
            )
            else if (scanning.isModelAutoSelected) State.Invalid
            else State.Loading(false, readersInfoLoaderFactory())
        } else if (action is Action.BondDevice) {
            scanning.readerScanner.action(ReaderScanner.Action.Select(action.address))
            scanning
        } else if (action is Action.ReaderScannerStateChanged) {
            val state = action.state
            // Same mapping as in DirectPairScanning, except that a device found by an ordinary
            // scan reaches CheckingBondStatus with a null direct-pair type.
            when (state) {
                is ReaderScanner.State.Initial -> scanning
                is ReaderScanner.State.InitializingScanner -> scanning
                is ReaderScanner.State.Scanning -> State.Scanning(
                    scanning.model,
                    state.devices,
                    scanning.isModelAutoSelected,
                    scanning.readerScanner
                )
                is ReaderScanner.State.StoppingScanner -> scanning
                is ReaderScanner.State.Done -> State.CheckingBondStatus(
                    scanning.model,
                    state.device,
                    scanning.isModelAutoSelected,
                    null
                )
                is ReaderScanner.State.Failed -> State.Scanning(
                    scanning.model,
                    emptyList(),
                    scanning.isModelAutoSelected,
                    readerScannerFactory(scanning.model)
                )
                is ReaderScanner.State.BluetoothDisabled -> State.BluetoothDisabled(scanning)
            }
        } else if (action is Action.Info) {
            // For an auto-selected model this shows Info. Otherwise the scanner is dropped and
            // model selection reopens with an empty list and a new picker until that picker
            // reports its models.
            if (scanning.isModelAutoSelected) State.Info(scanning.model, scanning.isModelAutoSelected)
            else State.SelectModel(emptyList(), readerModelPickerFactory())
        } else if (action is Action.ConnectWithUsb) {
            // ConnectWithUsb holds no scanner, so the scan stops. Return or Continue from there
            // starts a new one.
            State.ConnectWithUsb(scanning.model, scanning.isModelAutoSelected)
        } else if (action is Action.SwitchToDirectPair)
            State.Loading(false, readersInfoLoaderFactory(), action.directPair)
        else scanning

    /**
     * Return from this state and from each later bonding state goes back to Scanning with a new
     * scanner. Leaving the states that hold a bonder makes mutate stop the bonder.
     */
    private fun reduce(status: State.CheckingBondStatus, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.Scanning(status.model, emptyList(), status.isModelAutoSelected,
            readerScannerFactory(status.model))
        else if (action is Action.ReadersManagerStateChanged) {
            // If a stored reader's tag equals the device address, the flow skips to BondSuccess
            // with that reader's tag and info. Otherwise, as with Empty, a new bonder is created
            // for the model and device. Any other manager state ends the flow.
            val state = action.state
            when (state) {
                is ReadersManager.State.HasReaders -> state.readers.find { it.tag == status.device.address }
                    ?.let { State.BondSuccess(it.tag, it.info, status.directlyPairType) } ?: State.Bonding(
                    status.model,
                    status.device,
                    status.isModelAutoSelected,
                    status.directlyPairType,
                    readerBonderFactory(status.model, status.device)
                )
                is ReadersManager.State.Empty -> State.Bonding(
                    status.model,
                    status.device,
                    status.isModelAutoSelected,
                    status.directlyPairType,
                    readerBonderFactory(status.model, status.device)
                )
                else -> State.Invalid
            }
        } else status

    private fun reduce(bonding: State.Bonding, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.Scanning(bonding.model, emptyList(), bonding.isModelAutoSelected,
            readerScannerFactory(bonding.model))
        else if (action is Action.ReaderBonderStateChanged) {
            onBondingOngoing(
                bonding,
                bonding.model,
                bonding.device,
                bonding.readerBonder,
                bonding.isModelAutoSelected,
                bonding.directlyPairType,
                action.state
            )
        } else bonding

    private fun reduce(needed: State.AdvertisingStopNeeded, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) throw NullPointerException()
        else if (action is Action.Continue) throw NullPointerException()
        else if (action is Action.ReaderBonderStateChanged) throw NullPointerException()
        else needed

    private fun reduce(code: State.ConfirmCode, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.Scanning(code.model, emptyList(), code.isModelAutoSelected,
            readerScannerFactory(code.model))
        else if (action is Action.ConfirmCode) {
            // The user's confirmation is only forwarded to the bonder. This state changes when the
            // bonder reports its next state.
            code.run {
                readerBonder.action(ReaderBonder.Action.ConfirmCode)
            }
            code
        } else if (action is Action.ReaderBonderStateChanged) {
            onBondingOngoing(
                code,
                code.model,
                code.device,
                code.readerBonder,
                code.isModelAutoSelected,
                code.directlyPairType,
                action.state
            )
        } else code

    /**
     * Unlike ConfirmCode, this state has no confirm action. Only bonder state changes move it on.
     */
    private fun reduce(reader: State.ConfirmCodeOnReader, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.Scanning(reader.model, emptyList(), reader.isModelAutoSelected,
            readerScannerFactory(reader.model))
        else if (action is Action.ReaderBonderStateChanged) {
            onBondingOngoing(
                reader,
                reader.model,
                reader.device,
                reader.readerBonder,
                reader.isModelAutoSelected,
                reader.directlyPairType,
                action.state
            )
        } else reader

    private fun reduce(bonding: State.FinalizingBonding, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.Scanning(bonding.model, emptyList(), bonding.isModelAutoSelected,
            readerScannerFactory(bonding.model))
        else if (action is Action.ReaderBonderStateChanged) {
            onBondingOngoing(
                bonding,
                bonding.model,
                bonding.device,
                bonding.readerBonder,
                bonding.isModelAutoSelected,
                bonding.directlyPairType,
                action.state
            )
        } else bonding

    /**
     * BondSuccess owns no component. Return and Continue both reload the stored readers with a new
     * loader.
     */
    private fun reduce(success: State.BondSuccess, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.Loading(false, readersInfoLoaderFactory())
        else if (action is Action.Continue) State.Loading(false, readersInfoLoaderFactory())
        else success

    /**
     * Return and Continue both retry with a new scan for the same model, keeping the auto-selected
     * flag.
     */
    private fun reduce(failed: State.BondFailed, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.Scanning(failed.model, emptyList(), failed.isModelAutoSelected,
            readerScannerFactory(failed.model))
        else if (action is Action.Continue) State.Scanning(failed.model, emptyList(), failed.isModelAutoSelected,
            readerScannerFactory(failed.model))
        else failed

    /**
     * Return and Continue both resume scanning with a new scanner for the same model.
     */
    private fun reduce(info: State.Info, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.Scanning(info.model, emptyList(), info.isModelAutoSelected,
            readerScannerFactory(info.model))
        else if (action is Action.Continue) {
            State.Scanning(info.model, emptyList(), info.isModelAutoSelected, readerScannerFactory(info.model))
        } else info

    /**
     * Return and Continue resume scanning. SwitchToDirectPair starts over from Loading with the
     * direct-pair data.
     */
    private fun reduce(usb: State.ConnectWithUsb, action: Action) =
        if (action is Action.Stop) State.Invalid
        else if (action is Action.Return) State.Scanning(usb.model, emptyList(), usb.isModelAutoSelected,
            readerScannerFactory(usb.model))
        else if (action is Action.Continue) State.Scanning(usb.model, emptyList(), usb.isModelAutoSelected,
            readerScannerFactory(usb.model))
        else if (action is Action.SwitchToDirectPair)
            State.Loading(false, readersInfoLoaderFactory(), action.directPair)
        else usb

    /**
     * Invalid ignores every action, and the lookups find no component in it, so reaching Invalid
     * stops every component this class started.
     */
    private fun reduce(invalid: State.Invalid, action: Action) = invalid

    /**
     * Builds the Device for direct-pair data that already has a Bluetooth address, so the scan can
     * be skipped.
     */
    private fun toDevice(data: DirectPairData, address: String) =
        Device(data.code, data.readerColor, data.code, address, 0, true)
}
