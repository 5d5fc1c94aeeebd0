/*
 * Keeps a list of tipping presets and lets the user edit them through a small state machine driven
 * by intents. intent() hands the current state and the intent to reduce, which in Updated reacts
 * only to StartEdit, and in EditPredefinedOptions applies keypad input, confirms or cancels.
 * mutate, which MutableState receives at creation, compares an old and a new state. When an edit
 * ends in an Updated whose options differ from those the edit began with, it sends them as presets
 * for the DatecsV3 reader to the payment configuration manager. Factory builds the model from the
 * initial options, currency, maximum percentage and edit mode.
 */
package com.torlatro.sdk.feature.cardreader.models.settings.v3

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.context.KeyTag
import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.tipping.core.KeyPadType
import java.util.Currency

val Log.Companion.V3TippingPredefinedOptionsViewModel: Log by lazy {
    Log.get("V3TippingPredefinedOptionsViewModel")
}

class V3TippingPredefinedOptionsViewModel private constructor(
    initialOptions: List<Int>,
    currency: Currency,
    initialEditMode: EditMode,
    maxPercentage: Int,
) : ViewModel() {

    /**
     * The manager is looked up in the global context only on first access, which is the first time
     * mutate pushes presets.
     */
    private val paymentConfigurationManagerLazy = lazy<PaymentConfigurationManager> {
        TorlatroGlobalContext.get(KeyTag(PaymentConfigurationManager::class.java), null)
    }

    private val paymentConfigurationManager: PaymentConfigurationManager
        get() = paymentConfigurationManagerLazy.value

    sealed class State {
        class Updated(
            val options: List<Int>,
            val currency: Currency,
            val editMode: EditMode,
            val maxPercentage: Int
        ) : State()

        data class EditPredefinedOptions(
            val initialOptions: List<Int>,
            val modifiedOptions: List<Int?>,
            val currency: Currency,
            val maxPercentage: Int,
            val editMode: EditMode,
            val editErrors: List<EditError>
        ) :
            State()
    }

    enum class EditMode {
        PERCENT, AMOUNT;

        companion object {
            /**
             * The ordinal indexes values() directly, so 1 gives AMOUNT and any ordinal outside
             * 0..1 throws.
             */
            fun modeByOrdinal(ordinal: Int): EditMode = values()[ordinal]
        }
    }

    sealed class ViewIntent {
        object StartEdit : ViewIntent()
        class UpdateOptionValue(val type: KeyPadType, val index: Int, val value: Int?) :
            ViewIntent()

        object ConfirmEdit : ViewIntent()
        object CancelEdit : ViewIntent()
    }

    enum class EditError {
        NONE, EMPTY, GRATUITY_TOO_LOW, GRATUITY_TOO_HIGH
    }

    private val _state =
        MutableState.create(
            State.Updated(
                initialOptions,
                currency,
                initialEditMode,
                maxPercentage
            ) as State,
            this::mutate
        )
    val state: LiveData<State> = _state.toLiveData()

    fun intent(intent: ViewIntent) {
        _state.update { state: State ->
            val newState = reduce(state, intent)
            // Logs every transition, including intents that leave the state unchanged.
            Log.V3TippingPredefinedOptionsViewModel.d("State: ${state} -> ${newState} Intent: ${intent}")
            newState
        }
    }

    internal fun mutate(state: State, newState: State) {
        // Returns early unless an edit has just ended with different options. CancelEdit restores
        // initialOptions, so the equality check keeps a cancel from sending anything, as does a
        // confirm with no changes.
        if (state !is State.EditPredefinedOptions || newState !is State.Updated || state.initialOptions == newState.options) return
        paymentConfigurationManager.action(
            PaymentConfigurationManager.Action.UpdateTippingPresets(
                ReaderModel.DatecsV3,
                newState.options
            )
        )
    }

    class Factory(
        private val initialOptions: List<Int>,
        private val currency: Currency,
        private val maxPercentage: Int,
        private val initialEditMode: EditMode
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return V3TippingPredefinedOptionsViewModel(
                initialOptions,
                currency,
                initialEditMode,
                maxPercentage
            ) as T
        }
    }

    /**
     * Dispatches on the state type; each overload returns the same state for intents it does not
     * handle.
     */
    internal fun reduce(state: State, intent: ViewIntent): State = when (state) {
        is State.Updated -> reduce(state, intent)
        is State.EditPredefinedOptions -> reduce(state, intent)
    }

    /**
     * Only the slot at intent.index changes. Its error entry is then recomputed from the new
     * value, so editErrors stays aligned with modifiedOptions.
     */
    private fun reduce(state: State.EditPredefinedOptions, intent: ViewIntent): State =
        if (intent is ViewIntent.UpdateOptionValue) {
            // An option holds at most three digits
            val newOptions = state.modifiedOptions.mapIndexed { index, value ->
                if (index == intent.index) when {
                    intent.type == KeyPadType.RAW -> {
                        // Appends the digit only while the value has fewer than three digits:
                        // empty plus 5 gives 5, 15 plus 7 gives 157, and 157 stays 157.
                        if (value.stringOrBlank.length + 1 > 3) {
                            value
                        } else {
                            "${value.stringOrBlank}${intent.value}".toInt()
                        }
                    }
                    // Drops the last digit, so 15 becomes 1, and a single digit such as 5 becomes
                    // null, meaning empty. A null value stays null.
                    intent.type == KeyPadType.BACK -> value.toString().dropLast(1).toIntOrNull()
                    intent.type == KeyPadType.DOUBLE_ZERO -> {
                        // Appends two zeros only if the result still fits in three digits: 5 gives
                        // 500, empty gives 0, and 12 is left unchanged.
                        if (value.stringOrBlank.length + 2 > 3) {
                            value
                        } else {
                            "${value.stringOrBlank}00".toInt()
                        }
                    }
                    else -> value
                } else value
            }
            val newError = state.editErrors.mapIndexed { index, value ->
                if (index == intent.index) {
                    val number = newOptions[intent.index]
                    // With maxPercentage 25, null gives EMPTY, 0 gives GRATUITY_TOO_LOW, 30 gives
                    // GRATUITY_TOO_HIGH and 10 gives NONE.
                    when {
                        number == null -> EditError.EMPTY
                        number < 1 -> EditError.GRATUITY_TOO_LOW
                        number > state.maxPercentage -> EditError.GRATUITY_TOO_HIGH
                        else -> EditError.NONE
                    }
                } else value
            }
            state.copy(modifiedOptions = newOptions, editErrors = newError)
        } else if (intent is ViewIntent.ConfirmEdit) {
            // Empty slots are dropped, so confirming can shorten the preset list. Errors are not
            // checked here.
            State.Updated(
                options = state.modifiedOptions.filterNotNull(),
                editMode = state.editMode,
                currency = state.currency,
                maxPercentage = state.maxPercentage
            )
        } else if (intent == ViewIntent.CancelEdit) {
            // Cancelling discards every modified value and returns to the options the edit started
            // with.
            State.Updated(
                options = state.initialOptions,
                editMode = state.editMode,
                currency = state.currency,
                maxPercentage = state.maxPercentage
            )
        } else state

    private fun reduce(state: State.Updated, event: ViewIntent): State {
        return if (event == ViewIntent.StartEdit) {
            // Both option lists start identical, and there is one NONE error per option, so
            // indices line up across all three lists.
            State.EditPredefinedOptions(
                initialOptions = state.options,
                modifiedOptions = state.options,
                editMode = state.editMode,
                currency = state.currency,
                maxPercentage = state.maxPercentage,
                editErrors = MutableList(state.options.size) { EditError.NONE }
            )
        } else state
    }

    /**
     * Null maps to an empty string, so the length checks count an empty slot as zero digits.
     */
    private val Int?.stringOrBlank: String
        get() = this?.toString() ?: ""
}
