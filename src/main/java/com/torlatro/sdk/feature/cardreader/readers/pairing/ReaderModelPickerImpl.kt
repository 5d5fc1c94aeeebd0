/*
 * Runs reader-model selection as a small state machine. Public actions are posted to the events
 * loop, reduced against the current State, and each transition is handed to mutate, which attaches
 * or detaches side effects. While Loading or SelectModel, it observes the user config to compute
 * the supported models. While in SelectModel, it runs one scanner per listed model and feeds the
 * detected devices back as internal actions. Done and Failed are terminal.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.android.entities.TransactionConfig
import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.State as StateContainer
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderModelPicker.Action
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderModelPicker.Error
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderModelPicker.State

class ReaderModelPickerImpl(
    private val supportedModelsProvider: (TransactionConfig) -> List<ReaderModel>,
    private val userConfig: StateContainer<UserConfig?>,
    private val eventsLoop: EventsLoop,
    private val scanners: List<ReaderModelPickerScanner>,
    private val v3ReaderBetaFlagManager: V3ReaderBetaFlagManager,
    initialState: State = State.Initial
) : ReaderModelPicker {

    /**
     * Recomputes the supported models from each delivered user config, filtered through the beta
     * flag manager, and maps the result to one of three internal actions: no config, no models, or
     * the model list.
     */
    private val userConfigObserver = object : StateObserver<UserConfig?> {
        override fun onNext(data: UserConfig?) {
            if (data != null) {
                val availableModels = v3ReaderBetaFlagManager.updateSupportedReaderModels(
                    data, supportedModelsProvider(data.transactionConfig)
                )
                if (availableModels.isNotEmpty()) {
                    actionInternal(Action.Internal.AvailableModels(availableModels))
                } else {
                    actionInternal(Action.Internal.NoAvailableModels)
                }

            } else {
                actionInternal(Action.Internal.NoUserConfig)
            }
        }
    }
    /**
     * Only Scanning states carry a result, and each one replaces the detected device list for that
     * scanner's model.
     */
    private val scannerObserver = object : StateObserver<ReaderModelPickerScanner.State> {
        override fun onNext(data: ReaderModelPickerScanner.State) {
            if (data is ReaderModelPickerScanner.State.Scanning) {
                actionInternal(Action.Internal.Detected(data.model, data.detected))
            }
        }
    }

    override val state = MutableState.create(initialState, this::mutate)


    /**
     * Applies reduce to the current state through state.update and logs each old-to-new
     * transition. Public callers reach it only via action, which posts to eventsLoop, and both
     * observers are registered with eventsLoop too.
     */
    private fun actionInternal(action: Action) {
        state.update { oldState -> reduce(oldState, action).also { Log.ReaderModelPicker.d("State: $oldState -> $it. Action: $action") } }
    }

    /**
     * Only Loading and SelectModel need live user config updates, because the other states neither
     * compute nor refresh the model list.
     */
    private fun State.getListenToUserConfig() = when (this) {
        is State.Initial -> false
        is State.Done -> false
        is State.Failed -> false
        is State.Loading -> true
        is State.SelectModel -> true
    }

    /**
     * Compares the listening flags of the old and new state, so the user config observer is added
     * on entering Loading or SelectModel and removed on leaving both. For example, Loading to
     * SelectModel keeps it, and SelectModel to Done removes it.
     */
    private fun mutate(oldState: State, newState: State) {
        if (!oldState.getListenToUserConfig() && newState.getListenToUserConfig()) {
            userConfig.addObserver(userConfigObserver, eventsLoop)
        }
        if (oldState.getListenToUserConfig() && !newState.getListenToUserConfig()) {
            userConfig.removeObserver(userConfigObserver)
        }

        // Start scanning for specified readers when user shows a picker or a model is added
        if (newState is State.SelectModel) {
            // A scanner starts only if its model, matched by reference, is in the new list but was
            // not in the old SelectModel list. A refresh that keeps a model therefore neither
            // restarts its scanner nor adds a second observer.
            scanners.filter { scanner ->
                newState.availableModels.any { it.readerModel === scanner.readerModel } &&
                    !(oldState is State.SelectModel && oldState.availableModels.any { it.readerModel === scanner.readerModel })
            }.forEach { scanner ->
                scanner.state.addObserver(scannerObserver, eventsLoop)
                scanner.start()
            }
        }
        // Stops the scanners chosen from the outgoing state's model list that are not in the
        // incoming list, and removes their observers.
        if (oldState is State.SelectModel) {
            scanners.filter { scanner ->
                oldState.availableModels.any { it.readerModel === scanner.readerModel } &&
                    !(newState is State.SelectModel && newState.availableModels.any { it.readerModel === scanner.readerModel })
            }.forEach { scanner ->
                scanner.state.removeObserver(scannerObserver)
                scanner.stop()
            }
        }
    }


    private fun reduce(oldState: State, action: Action): State = when (oldState) {
        is State.Initial -> reduce(oldState, action)
        is State.Loading -> reduce(oldState, action)
        is State.SelectModel -> reduce(oldState, action)
        is State.Done -> reduce(oldState, action)
        is State.Failed -> reduce(oldState, action)
    }

    private fun List<ReaderModel>.toAvailableModels(): List<AvailableModel> {
        return map { model ->
            AvailableModel(readerModel = model, detected = emptyList())
        }
    }

    /**
     * Posts instead of reducing directly, so every public action is reduced on eventsLoop, where
     * the observers also deliver.
     */
    override fun action(action: Action) {
        eventsLoop.post { actionInternal(action) }
    }

    private fun reduce(oldState: State.Initial, action: Action): State = when (action) {
        is Action.Start -> State.Loading
        is Action.Stop -> State.Failed(Error.Cancelled)
        else -> throw IllegalTransitionException(oldState, action)
    }

    private fun reduce(oldState: State.Loading, action: Action): State = when (action) {
        is Action.Internal.NoUserConfig -> State.Failed(Error.NotAuthenticated)
        is Action.Internal.NoAvailableModels -> State.Failed(Error.NoAvailableModel)
        is Action.Internal.AvailableModels -> {
            // A single model skips the picker: [A] gives Done(A, true), while [A, B] gives
            // SelectModel with both entries and empty detected lists. A later explicit Select
            // yields Done with false.
            if (action.availableModels.size == 1) {
                State.Done(action.availableModels.first(), true)
            } else {
                State.SelectModel(action.availableModels.toAvailableModels())
            }
        }
        is Action.Stop -> State.Failed(Error.Cancelled)
        else -> throw IllegalTransitionException(oldState, action)
    }

    /**
     * A refresh keeps the device lists already detected for models still present. For example, old
     * [A with d1, B] and new models [A, C] give [A with d1, C empty], after which mutate starts
     * C's scanner and stops B's.
     */
    private fun reduce(oldState: State.SelectModel, action: Action): State = when (action) {
        is Action.Internal.AvailableModels -> State.SelectModel(
            availableModels = action.availableModels.toAvailableModels(oldState.availableModels)
        )
        is Action.Internal.Detected -> State.SelectModel(
            availableModels = oldState.availableModels.toAvailableModels(action.readerModel, action.detected)
        )
        is Action.Internal.NoUserConfig -> State.Failed(Error.NotAuthenticated)
        is Action.Internal.NoAvailableModels -> State.Failed(Error.NoAvailableModel)
        is Action.Select -> State.Done(action.model, false)
        is Action.Stop -> State.Failed(Error.Cancelled)
        else -> throw IllegalTransitionException(oldState, action)
    }


    private fun List<ReaderModel>.toAvailableModels(previous: List<AvailableModel>): List<AvailableModel> {
        return map { model ->
            AvailableModel(
                readerModel = model,
                detected = previous.firstOrNull { it.readerModel === model }?.detected ?: emptyList()
            )
        }
    }

    /**
     * Replaces the detected list only for the entry whose model is the same instance as
     * currentModel. If currentModel is not listed, the list comes back unchanged.
     */
    private fun List<AvailableModel>.toAvailableModels(currentModel: ReaderModel, detected: List<Device>): List<AvailableModel> {
        return map { model ->
            if (model.readerModel === currentModel) {
                AvailableModel(model.readerModel, detected)
            } else {
                model
            }
        }
    }


    /**
     * Done and Failed ignore every action, including Stop, and keep the same instance.
     */
    private fun reduce(oldState: State.Done, action: Action): State = oldState

    private fun reduce(oldState: State.Failed, action: Action): State = oldState

    /**
     * Extends AssertionError, so it is an Error rather than an Exception and escapes catch blocks
     * that handle only Exception.
     */
    class IllegalTransitionException(oldState: State, action: Action) : AssertionError("Invalid action $action in state $oldState")
}
