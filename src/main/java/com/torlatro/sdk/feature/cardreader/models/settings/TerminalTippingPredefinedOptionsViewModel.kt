/*
 * Holds a terminal's predefined tip options and switches them between a display state and an
 * editing state, by reducing each view intent against the current state. intent() runs the reducer
 * inside the MutableState update, logs each transition, and the result reaches observers as
 * LiveData. The mutate callback given to MutableState compares the previous and next states. When
 * editing ends with options that differ from those it started with, mutate sends an
 * UpdateTippingPresets action to the payment configuration manager. While editing, the lists of
 * values and errors stay index-aligned with the options.
 */
package com.torlatro.sdk.feature.cardreader.models.settings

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

internal class TerminalTippingPredefinedOptionsViewModel private constructor(
    options: List<Int>,
    currency: Currency,
    editMode: EditMode,
    maxPercentage: Int,
    private val paymentConfigurationManagerDelegate: Lazy<PaymentConfigurationManager>
) : ViewModel() {

    private constructor(
        options: List<Int>,
        currency: Currency,
        editMode: EditMode,
        maxPercentage: Int
    ) : this(options, currency, editMode, maxPercentage, lazy {
        // The lookup runs only on the first access to the manager, so building the view model does
        // not touch the global context. A missing entry or one of another type makes this cast
        // throw.
        TorlatroGlobalContext.get(KeyTag(PaymentConfigurationManager::class.java), null) as PaymentConfigurationManager
    })

    sealed class State {
        internal class Updated(
            val options: List<Int>,
            val currency: Currency,
            val editMode: EditMode,
            val maxPercentage: Int
        ) : State()

        // modifiedOptions entries are nullable because backspacing away every digit leaves null.
        // editErrors holds one entry per option, at the same index.
        data class EditPredefinedOptions(
            val initialOptions: List<Int>,
            val modifiedOptions: List<Int?>,
            val currency: Currency,
            val maxPercentage: Int,
            val editMode: EditMode,
            val editErrors: List<EditError>
        ) : State()
    }

    internal sealed class ViewIntent {
        internal object StartEdit : ViewIntent()
        internal class UpdateOptionValue(
            val type: KeyPadType,
            val index: Int,
            val value: Int?
        ) : ViewIntent()

        internal object ConfirmEdit : ViewIntent()
        internal object CancelEdit : ViewIntent()
    }

    enum class EditMode { PERCENT, AMOUNT;

        companion object {
            /**
             * An ordinal outside 0..1 throws an index exception.
             */
            fun modeByOrdinal(ordinal: Int): EditMode = values()[ordinal]
        }
    }

    enum class EditError { NONE, EMPTY, GRATUITY_TOO_LOW, GRATUITY_TOO_HIGH }

    private val paymentConfigurationManager: PaymentConfigurationManager
        get() = paymentConfigurationManagerDelegate.value

    /**
     * The starting state is always Updated, built from the constructor arguments.
     */
    private val _state: MutableState<State> = MutableState.create(
        State.Updated(
            options,
            currency,
            editMode,
            maxPercentage
        ), ::mutate
    )

    val state: LiveData<State> = _state.toLiveData()

    internal fun mutate(previous: State, next: State) {
        // Lists are compared by content. CancelEdit restores initialOptions, so it never sends an
        // action. Confirming [10,15,20] edited to [10,null,20] yields [10,20], which differs, so
        // an action is sent.
        if (previous is State.EditPredefinedOptions && next is State.Updated && previous.initialOptions != next.options) {
            // The reader model is fixed to DatecsTouchV1 regardless of the options.
            paymentConfigurationManager.action(
                PaymentConfigurationManager.Action.UpdateTippingPresets(
                    ReaderModel.DatecsTouchV1, next.options
                )
            )
        }
    }

    /**
     * In the display state only StartEdit does anything. The current options seed both the initial
     * and the modified lists, and every error starts as NONE.
     */
    private fun reduce(current: State.Updated, intent: ViewIntent): State {
        return when (intent) {
            ViewIntent.StartEdit -> {
                State.EditPredefinedOptions(
                    current.options,
                    current.options,
                    current.currency,
                    current.maxPercentage,
                    current.editMode,
                    List(current.options.size) { EditError.NONE }
                )
            }
            else -> current
        }
    }

    private fun reduce(current: State.EditPredefinedOptions, intent: ViewIntent): State {
        return when (intent) {
            is ViewIntent.UpdateOptionValue -> {
                // Apply the keypad input to the edited option, keeping at most three digits
                val modifiedOptionsList = current.modifiedOptions.mapIndexed { index, value ->
                    when (index) {
                        // A RAW digit is appended only while the value has at most two digits. For
                        // example, 5 then 2 gives 52, a null value plus 7 gives 7, and a 3-digit
                        // value ignores the key.
                        intent.index -> when {
                            intent.type == KeyPadType.RAW
                                    && value.toStringOrBlank().length + 1 <= 3 -> (value.toStringOrBlank() + intent.value.toString()).toInt()
                            // BACK drops the last digit, so 52 becomes 5 and 5 becomes null. A
                            // null value stays null.
                            intent.type == KeyPadType.BACK -> value.toString().dropLast(1).toIntOrNull()
                            // DOUBLE_ZERO fits only on a value of at most one digit, so 5 becomes
                            // 500. A null value becomes 0, which is then flagged GRATUITY_TOO_LOW.
                            intent.type == KeyPadType.DOUBLE_ZERO
                                    && value.toStringOrBlank().length + 2 <= 3 -> (value.toStringOrBlank() + "00").toInt()
                            else -> value
                        }
                        else -> value
                    }
                }
                // Only the edited index is revalidated, and the other indices keep their earlier
                // errors. With maxPercentage 30, an edited value of 45 gives GRATUITY_TOO_HIGH,
                // whatever the edit mode.
                val errorList = current.editErrors.mapIndexed { index, error ->
                    val indexModel = modifiedOptionsList[index]
                    when (index) {
                        intent.index -> when {
                            indexModel == null -> EditError.EMPTY
                            indexModel < 1 -> EditError.GRATUITY_TOO_LOW
                            indexModel > current.maxPercentage -> EditError.GRATUITY_TOO_HIGH
                            else -> EditError.NONE
                        }
                        else -> error
                    }
                }
                current.copy(
                    modifiedOptions = modifiedOptionsList,
                    editErrors = errorList
                )
            }
            is ViewIntent.ConfirmEdit -> {
                // Null entries are dropped, so the confirmed list can be shorter than the
                // original. Errors are not consulted here.
                State.Updated(
                    current.modifiedOptions.filterNotNull(),
                    current.currency,
                    current.editMode,
                    current.maxPercentage
                )
            }
            ViewIntent.CancelEdit -> {
                // The edits are discarded and the options from the start of editing return.
                State.Updated(
                    current.initialOptions,
                    current.currency,
                    current.editMode,
                    current.maxPercentage
                )
            }
            else -> current
        }
    }

    /**
     * The when covers every State subtype, so a new subtype must get its own branch.
     */
    internal fun reduce(current: State, intent: ViewIntent): State {
        return when (current) {
            is State.Updated -> reduce(current, intent)
            is State.EditPredefinedOptions -> reduce(current, intent)
        }
    }

    fun intent(intent: ViewIntent) {
        _state.update { current ->
            val new = reduce(current, intent)
            // Each transition is logged with both states and the intent, using the tag declared
            // alongside this class.
            Log.terminalTippingPredefinedOptionsViewModel.d("State: $current -> $new Intent: $intent")
            new
        }
    }

    private fun Int?.toStringOrBlank(): String = this?.toString() ?: ""

    /**
     * Factory ignores modelClass and always builds this view model through the secondary
     * constructor, so the manager comes from the global context. Its maxPercentage and editMode
     * parameters are passed to the constructor in swapped order.
     */
    class Factory(
        private val initialOptions: List<Int>,
        private val currency: Currency,
        private val maxPercentage: Int,
        private val initialEditMode: EditMode
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TerminalTippingPredefinedOptionsViewModel(
                initialOptions,
                currency,
                initialEditMode,
                maxPercentage
            ) as T
        }
    }
}
