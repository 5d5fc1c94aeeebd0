/*
 * Defines the public contract of a component that settles on a reader model. Callers send Actions
 * and observe State, ending in Done or Failed. Internal actions share the same action entry point
 * but are hidden from the public API. create builds one scanner-based picker for each of DatecsV2
 * and DatecsV3. It passes them to ReaderModelPickerImpl along with the user-config state, the
 * events loop, the beta flag manager and a function that filters supported models by transaction
 * config.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.android.entities.TransactionConfig
import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

public interface ReaderModelPicker {

    /**
     * The outer state type is written fully qualified because the name State inside this interface
     * refers to the nested sealed class.
     */
    public val state: com.torlatro.sdk.commons.state.State<State>

    public fun action(action: Action)

    public sealed class State {
        public object Initial : State() {
            override fun toString(): String = "Initial"
        }
        // error is private, so outside this class it can only be seen through toString.
        public class Failed(
            private val error: Error,
        ) : State() {
            override fun toString(): String = "Failed[$error]"
        }

        public object Loading : State() {
            override fun toString(): String = "Loading"
        }

        public class SelectModel(public val availableModels: List<AvailableModel>) : State() {
            override fun toString(): String = "SelectModel[${availableModels.size}]"
        }

        // toString shows only the model and leaves out selectionSkipped.
        public class Done(
            public val model: ReaderModel, public val selectionSkipped: Boolean,
        ) : State() {
            override fun toString(): String = "Done[$model]"
        }
    }

    public enum class Error {
        Cancelled,
        NoAvailableModel,
        NotAuthenticated
    }

    public sealed class Action {
        public object Start : Action() {
            override fun toString(): String = "Start"
        }

        public object Stop : Action() {
            override fun toString(): String = "Stop"
        }

        public class Select(public val model: ReaderModel) : Action() {
            override fun toString(): String = "Select[$model]"
        }

        internal sealed class Internal : Action() {
            object NoUserConfig : Internal() {
                override fun toString(): String = "NoUserConfig"
            }

            object NoAvailableModels : Internal() {
                override fun toString(): String = "NoAvailableModels"
            }

            /**
             * toString leaves out the list, so logs show only the action's name.
             */
            class AvailableModels(val availableModels: List<ReaderModel>) : Internal() {
                override fun toString(): String = "AvailableModels"
            }

            class Detected(val readerModel: ReaderModel, val detected: List<Device>) : Internal() {
                override fun toString(): String = "Detected"
            }
        }
    }

    public companion object {
        internal fun create(
            state: com.torlatro.sdk.commons.state.State<UserConfig?>,
            eventsLoop: EventsLoop,
            betaFlagManager: V3ReaderBetaFlagManager,
            readerScannerFactory: (ReaderModel) -> ReaderScanner,
        ): ReaderModelPicker {
            // Both pickers share the same eventsLoop and scanner factory and differ only in the
            // model they are built for.
            val modelPickers = listOf(
                ReaderModelPickerScannerImpl(ReaderModel.DatecsV2, eventsLoop, readerScannerFactory),
                ReaderModelPickerScannerImpl(ReaderModel.DatecsV3, eventsLoop, readerScannerFactory)
            )

            return ReaderModelPickerImpl(
                { config: TransactionConfig ->
                    // Supported models that the configuration lists among its supported readers
                    PAIRING_SUPPORTED_MODELS.filter { model ->
                        config.supportedReaders.any {
                            // A model is kept if any entry of supportedReaders matches it through
                            // hasIdentifier. The result follows the order of
                            // PAIRING_SUPPORTED_MODELS, and an empty supportedReaders gives an
                            // empty list.
                            model.hasIdentifier(
                                it
                            )
                        }
                    }
                },
                state,
                eventsLoop,
                modelPickers,
                betaFlagManager
            )
        }
    }
}
