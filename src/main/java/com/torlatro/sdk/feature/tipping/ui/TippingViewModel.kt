/*
 * Runs the tipping flow as one state machine: the UI sends a ViewIntent to intent(), which hands
 * the current State and the intent to reduce and publishes the returned State through state. Start
 * chooses the first screen from the request type. Total goes straight to amount entry, and Extra
 * first offers a tip. A Percent request shows presets, plus a custom entry that switches between
 * percent and amount modes. Preset selection and Pay run GratuityAmountValidator and end either in
 * TipAmountEntered or in a not-valid state that keeps the entry for correction. Cancel wraps the
 * state or steps back a screen, and Continue restores what Cancelled or the accessibility states
 * hold.
 */
package com.torlatro.sdk.feature.tipping.ui

import com.torlatro.sdk.commons.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.feature.tipping.core.KeyPadType
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.AcceptTippingOffer
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.Cancel
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.Continue
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.CustomOption
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.DeclineTippingOffer
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.HideAvailableAccessibilityModes
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.KeypadEvent
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.MinusButtonClicked
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.OptionSelected
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.PayButtonClicked
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.PlusButtonClicked
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.SelectAccessibilityMode
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.ShowAvailableAccessibilityModes
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.Start
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.SwitchToAmount
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.ViewIntent.SwitchToPercent
import com.torlatro.sdk.feature.tipping.ui.keypad.KeyPad
import java.util.Currency
import kotlin.math.pow

/**
 * Created on first use with logging enabled. intent() writes each intent and each transition to
 * it, using the toString overrides of the states and intents.
 */
internal val Log.Companion.TippingViewModel: Log by lazy { Log["TippingViewModel"].also { it.enabled = true } }

/**
 * Shortens the validator's result type used by the preset and Pay reducers.
 */
private typealias Result = GratuityAmountValidator.Result

/**
 * reduce is internal and reads no mutable field of the view model, so it can be called directly
 * with any state and intent.
 */
internal class TippingViewModel : ViewModel() {

    /**
     * Each state after Initial carries everything needed to build the next one, because every
     * reducer copies fields from the incoming state instead of keeping them elsewhere. gratuity is
     * a whole percentage in the custom percent states; in the other states it is an amount in the
     * same units as amount.
     */
    sealed class State {
        /**
         * Start or Cancel leaves it. Keypad and Pay events throw AssertionError here, and all
         * other intents leave it as is.
         */
        object Initial : State() {
            override fun toString(): String {
                return "Initial"
            }
        }

        /**
         * Used only for Extra requests. AcceptTippingOffer opens amount entry, DeclineTippingOffer
         * ends with no tip, and Cancel wraps it in Cancelled. An Extra request's EnteringTipAmount
         * also returns here on Cancel.
         */
        class OfferTipping(
            val amount: Long,
            val currency: Currency,
            internal val maxPercentage: Long,
            internal val useCents: Boolean,
            val supportedAccessibilityModes: List<AccessibilityModeType>,
            val type: GratuityRequestType
        ) : State() {
            override fun toString(): String {
                return "OfferTipping(amount = $amount)"
            }
        }

        /**
         * Built by Start for Percent requests and rebuilt by Cancel from custom entry. options
         * come from toPresets and are copied into the custom entry states, so the same presets
         * come back. accessibilityModeType is only carried along; the fragment reads it to show
         * the speech helper.
         */
        class ChooseTipping(
            val amount: Long,
            val currency: Currency,
            internal val maxPercentage: Long,
            internal val useCents: Boolean,
            internal val type: GratuityRequestType,
            val options: List<TippingOption>,
            val supportedAccessibilityModes: List<AccessibilityModeType>,
            val accessibilityModeType: AccessibilityModeType?,
        ) : State() {
            override fun toString(): String {
                return "ChooseTipping(amount = $amount)"
            }
        }

        /**
         * gratuity is the typed amount, and canSkip is true only while it is 0. currencyFraction
         * scales each typed digit: with useCents it is 1, so digits are minor units; otherwise it
         * is 10 to the currency's fraction digits, so digits are whole units.
         */
        class EnteringTipAmount(
            val amount: Long,
            val currency: Currency,
            val gratuity: Long,
            internal val maxPercentage: Long,
            val useCents: Boolean,
            val canSkip: Boolean,
            internal val currencyFraction: Long,
            internal val type: GratuityRequestType,
            val supportedAccessibilityModes: List<AccessibilityModeType>
        ) : State() {
            override fun toString(): String {
                return "EnteringTipAmount(amount = $amount, gratuity = $gratuity)"
            }
        }

        /**
         * Same data as EnteringTipAmount plus the TooHigh or TooLow result. A keypad event returns
         * to EnteringTipAmount, Cancel treats it like EnteringTipAmount, and Pay leaves it
         * unchanged.
         */
        class NotValidTipAmount(
            val amount: Long,
            val currency: Currency,
            val gratuity: Long,
            internal val maxPercentage: Long,
            internal val type: GratuityRequestType,
            val useCents: Boolean,
            internal val currencyFraction: Long,
            val validationResult: Result,
            val supportedAccessibilityModes: List<AccessibilityModeType>
        ) : State() {
            override fun toString(): String {
                return "EnteringTipAmount(amount = $amount, gratuity = $gratuity)"
            }
        }

        /**
         * gratuity is a whole percentage, and total is amount with that percentage added by
         * addPercents. currencyFraction is not carried; SwitchToAmount computes it afresh.
         */
        class EnteringCustomPercentOption(
            val amount: Long,
            val currency: Currency,
            val gratuity: Long,
            val total: Long,
            internal val maxPercentage: Long,
            internal val type: GratuityRequestType,
            val useCents: Boolean,
            internal val options: List<TippingOption>,
            val supportedAccessibilityModes: List<AccessibilityModeType>,
            val accessibilityModeType: AccessibilityModeType?,
        ) : State() {
            override fun toString(): String {
                return "EnteringCustomPercentOption"
            }
        }

        /**
         * Keeps the failed percentage and its result. Keypad, plus and minus return to
         * EnteringCustomPercentOption, while SwitchToAmount starts amount entry at 0.
         */
        class NotValidCustomPercentOption(
            val amount: Long,
            val currency: Currency,
            val gratuity: Long,
            val total: Long,
            val maxPercentage: Long,
            internal val type: GratuityRequestType,
            internal val options: List<TippingOption>,
            val useCents: Boolean,
            val validationResult: Result,
            val supportedAccessibilityModes: List<AccessibilityModeType>,
            val accessibilityModeType: AccessibilityModeType?,
        ) : State() {
            override fun toString(): String {
                return "NotValidCustomPercentOption"
            }
        }

        /**
         * gratuity is a typed amount, and total is the plain sum of amount and gratuity.
         */
        class EnteringCustomAmountOption(
            val amount: Long,
            val currency: Currency,
            val gratuity: Long,
            val total: Long,
            internal val maxPercentage: Long,
            internal val type: GratuityRequestType,
            val useCents: Boolean,
            internal val currencyFraction: Long,
            internal val options: List<TippingOption>,
            val supportedAccessibilityModes: List<AccessibilityModeType>,
            val accessibilityModeType: AccessibilityModeType?,
        ) : State() {
            override fun toString(): String {
                return "EnteringCustomAmountOption"
            }
        }

        /**
         * maxAmount is set when Pay fails, as maxPercentage of amount, truncated: amount 2000 with
         * maxPercentage 25 gives 500.
         */
        class NotValidCustomAmountOption(
            val amount: Long,
            val currency: Currency,
            val gratuity: Long,
            val total: Long,
            val maxAmount: Long,
            internal val maxPercentage: Long,
            internal val type: GratuityRequestType,
            internal val options: List<TippingOption>,
            val useCents: Boolean,
            internal val currencyFraction: Long,
            val validationResult: Result,
            val supportedAccessibilityModes: List<AccessibilityModeType>,
            val accessibilityModeType: AccessibilityModeType?,
        ) : State() {
            override fun toString(): String {
                return "NotValidCustomAmountOption"
            }
        }

        /**
         * Final result: every reducer returns it unchanged. gratuity is always an amount,
         * converted from a percentage where needed, or 0 when skipped or declined. isPreset is
         * true when it was reached from ChooseTipping, by a preset or by declining there, and
         * false when it came from an entry screen or a declined offer.
         */
        class TipAmountEntered(
            val gratuity: Long,
            val type: GratuityRequestType,
            val isPreset: Boolean
        ) : State() {
            override fun toString(): String {
                return "TipAmountEntered(gratuity = $gratuity)"
            }
        }

        /**
         * Holds the state it replaced so Continue can return to it exactly; every other intent
         * leaves it unchanged.
         */
        class Cancelled(internal val previousState: State) : State() {
            override fun toString(): String {
                return "Cancelled"
            }
        }

        /**
         * Opened only from ChooseTipping, which it keeps as chooseTipping. Both selection and
         * hiding carry that ChooseTipping on, so Continue can restore it.
         */
        data class ShowAccessibilityModeOptions(
            val supportedAccessibilityModes: List<AccessibilityModeType>,
            internal val chooseTipping: ChooseTipping,
        ) : State() {
            override fun toString(): String {
                return "ShowAccessibilityModeOptions"
            }
        }

        /**
         * Start is accepted from here as well as from Initial, and Cancel wraps it in Cancelled.
         * Continue returns chooseTipping as stored, without applying accessibilityModeType to it.
         */
        data class SelectAccessibilityMode(
            internal val chooseTipping: ChooseTipping,
            val accessibilityModeType: AccessibilityModeType,
        ) : State() {
            override fun toString(): String {
                return "SelectAccessibilityMode"
            }
        }

        /**
         * Short-lived: the fragment answers it with Continue, which returns chooseTipping.
         */
        data class HideAccessibilityModeOptions(
            internal val chooseTipping: ChooseTipping
        ) : State() {
            override fun toString(): String {
                return "HideAccessibilityModeOptions"
            }
        }
    }

    /**
     * Every subclass needs a branch in the public reduce, whose when must stay exhaustive over
     * this sealed class to compile.
     */
    sealed class ViewIntent {
        /**
         * Takes effect only from Initial or SelectAccessibilityMode. type decides the first
         * screen, and accessibilityModeType is used only for Percent requests.
         */
        class Start(
            val amount: Long,
            val currency: Currency,
            val type: GratuityRequestType,
            val maxPercentage: Long,
            val useCents: Boolean,
            val supportedAccessibilityModes: List<AccessibilityModeType>,
            val accessibilityModeType: AccessibilityModeType?,
        ) : ViewIntent() {
            override fun toString(): String {
                return "Start"
            }
        }

        /**
         * Acts only on OfferTipping.
         */
        object AcceptTippingOffer : ViewIntent() {
            override fun toString(): String {
                return "AcceptTippingOffer"
            }
        }

        /**
         * Ends the flow with gratuity 0 from OfferTipping or ChooseTipping; it is ignored
         * elsewhere.
         */
        object DeclineTippingOffer : ViewIntent() {
            override fun toString(): String {
                return "DeclineTippingOffer"
            }
        }

        /**
         * Edits the value of any entry or not-valid state, and throws in Initial.
         */
        class KeypadEvent(val event: KeyPad) : ViewIntent() {
            override fun toString(): String {
                return "DigitPressed(digit = $event)"
            }
        }

        object PayButtonClicked : ViewIntent() {
            override fun toString(): String {
                return "PayButtonClicked"
            }
        }

        /**
         * option.gratuity is read as a percentage of the amount, not as an amount.
         */
        class OptionSelected(val option: TippingOption) : ViewIntent() {
            override fun toString(): String {
                return "OptionSelected"
            }
        }

        /**
         * Only ChooseTipping reacts, by opening percent entry.
         */
        object CustomOption : ViewIntent() {
            override fun toString(): String {
                return "CustomOption"
            }
        }

        object PlusButtonClicked : ViewIntent() {
            override fun toString(): String {
                return "PlusButtonClicked"
            }
        }

        object MinusButtonClicked : ViewIntent() {
            override fun toString(): String {
                return "MinusButtonClicked"
            }
        }

        object SwitchToAmount : ViewIntent() {
            override fun toString(): String {
                return "SwitchToAmount"
            }
        }

        object SwitchToPercent : ViewIntent() {
            override fun toString(): String {
                return "SwitchToPercent"
            }
        }

        /**
         * Wraps the state or steps back, depending on the state; see the Cancel reducer.
         */
        object Cancel : ViewIntent() {
            override fun toString(): String {
                return "Cancel"
            }
        }

        /**
         * Restores a stored state; states that store none ignore it.
         */
        object Continue : ViewIntent() {
            override fun toString(): String {
                return "Continue"
            }
        }

        object ShowAvailableAccessibilityModes : ViewIntent() {
            override fun toString(): String {
                return "ShowAvailableAccessibilityModes"
            }
        }

        object HideAvailableAccessibilityModes : ViewIntent() {
            override fun toString(): String {
                return "HideAvailableAccessibilityModes"
            }
        }

        class SelectAccessibilityMode(val mode: AccessibilityModeType) : ViewIntent() {
            override fun toString(): String {
                return "SelectAccessibilityMode"
            }
        }
    }

    /**
     * Built by toPresets: amount is the bill with the tip added, gratuity is the percentage and
     * title is its text. For example, amount 2000 at 15 gives amount 2300 and gratuity 15.
     */
    data class TippingOption(val title: String, val amount: Long, val gratuity: Long)

    /**
     * Starts at Initial and is written only by intent(); state exposes it to observers as
     * read-only LiveData.
     */
    private val _state = MutableState.create<State>(State.Initial)
    val state: LiveData<State> = _state.toLiveData()

    private val validator = GratuityAmountValidator.create()

    /**
     * Synchronous: the reducer receives the current value through update, and its return becomes
     * the new value. A reducer that makes no change returns the incoming instance.
     */
    fun intent(intent: ViewIntent) {
        Log.TippingViewModel.d("Intent: $intent")
        _state.update {
            // The next state comes only from reduce's return value; it is logged together with the
            // old one before being stored.
            val newState = reduce(it, intent)
            Log.TippingViewModel.d("State: $it -> $newState. Action: $intent")
            newState
        }
    }

    /**
     * Integer percentage of amount, truncated: 15 of 1999 gives 29985 / 100 = 299. Multiplying
     * first keeps precision until the final division.
     */
    private fun toGratuityAmount(percentage: Long, amount: Long) = amount * percentage / 100

    /**
     * Each number is truncated with toInt, and values of 0 or less are dropped, so 12.5 becomes a
     * 12% option while 0 and -5 are removed; the order is kept.
     */
    private fun toPresets(options: List<Number>, amount: Long) =
        options.asSequence()
            .filter { it.toInt() > 0 }
            .map {
                val percentage = it.toInt().toLong()
                // amount here is the total with the tip included, not the tip itself;
                // OptionSelected recomputes the tip from gratuity.
                TippingOption(
                    title = "${it.toInt()}%",
                    amount = amount + (amount * percentage / 100),
                    gratuity = percentage
                )
            }
            .toList()

    /**
     * Dispatches on the intent's runtime type; each branch smart-casts the intent and so calls the
     * private overload for that type.
     */
    internal fun reduce(state: State, intent: ViewIntent): State {
        return when (intent) {
            is Start -> reduce(state, intent)
            is AcceptTippingOffer -> reduce(state, intent)
            is DeclineTippingOffer -> reduce(state, intent)
            is KeypadEvent -> reduce(state, intent)
            is PayButtonClicked -> reduce(state, intent)
            is OptionSelected -> reduce(state, intent)
            is CustomOption -> reduce(state, intent)
            is PlusButtonClicked -> reduce(state, intent)
            is MinusButtonClicked -> reduce(state, intent)
            is SwitchToAmount -> reduce(state, intent)
            is SwitchToPercent -> reduce(state, intent)
            is Cancel -> reduce(state, intent)
            is Continue -> reduce(state, intent)
            is ShowAvailableAccessibilityModes -> reduce(state, intent)
            is HideAvailableAccessibilityModes -> reduce(state, intent)
            is SelectAccessibilityMode -> reduce(state, intent)
        }
    }

    private fun reduce(state: State, action: Start): State {
        return when {
            // Any other state ignores Start, so a repeated Start cannot reset an entry in
            // progress. From SelectAccessibilityMode, Start rebuilds the flow from scratch.
            state !is State.Initial && state !is State.SelectAccessibilityMode -> state
            // Total: amount entry opens at once with gratuity 0 and canSkip true. currencyFraction
            // is 1 with useCents and otherwise comes from the currency, e.g. 100 for two fraction
            // digits.
            action.type is GratuityRequestType.Total -> {
                State.EnteringTipAmount(
                    amount = action.amount,
                    currency = action.currency,
                    gratuity = 0,
                    maxPercentage = action.maxPercentage,
                    useCents = action.useCents,
                    canSkip = true,
                    currencyFraction = if (action.useCents) 1 else getFractionMultiplier(action.currency),
                    type = action.type,
                    supportedAccessibilityModes = action.supportedAccessibilityModes
                )
            }
            // Extra first offers a tip. Any other type falls to the last branch, which casts it to
            // Percent and throws ClassCastException if it is not one.
            action.type is GratuityRequestType.Extra -> State.OfferTipping(
                amount = action.amount,
                currency = action.currency,
                maxPercentage = action.maxPercentage,
                useCents = action.useCents,
                supportedAccessibilityModes = action.supportedAccessibilityModes,
                type = action.type
            )
            else -> State.ChooseTipping(
                amount = action.amount,
                currency = action.currency,
                maxPercentage = action.maxPercentage,
                useCents = action.useCents,
                type = action.type,
                options = toPresets((action.type as GratuityRequestType.Percent).options, action.amount),
                supportedAccessibilityModes = action.supportedAccessibilityModes,
                accessibilityModeType = action.accessibilityModeType,
            )
        }
    }

    /**
     * Only OfferTipping moves, to EnteringTipAmount with gratuity 0 and currencyFraction computed
     * as in Start; every other state is returned unchanged.
     */
    private fun reduce(state: State, action: AcceptTippingOffer) = when (state) {
        is State.Initial -> state
        is State.OfferTipping -> State.EnteringTipAmount(
            amount = state.amount,
            currency = state.currency,
            gratuity = 0,
            maxPercentage = state.maxPercentage,
            useCents = state.useCents,
            canSkip = true,
            currencyFraction = if (state.useCents) 1 else getFractionMultiplier(state.currency),
            type = state.type,
            supportedAccessibilityModes = state.supportedAccessibilityModes
        )
        else -> state
    }

    /**
     * Declining from the offer or from the preset chooser ends with gratuity 0, and isPreset
     * records which screen it came from. Entry screens ignore it.
     */
    private fun reduce(state: State, action: DeclineTippingOffer) = when (state) {
        is State.OfferTipping -> State.TipAmountEntered(
            gratuity = 0,
            type = state.type,
            isPreset = false
        )
        is State.ChooseTipping -> State.TipAmountEntered(
            gratuity = 0,
            type = state.type,
            isPreset = true
        )
        else -> state
    }

    /**
     * Keypad input in Initial throws AssertionError. Amount states pass their currencyFraction so
     * digits land in the right unit, while percent states use the default 1 so digits build a
     * whole percentage. States without entry, such as ChooseTipping or TipAmountEntered, are
     * unchanged.
     */
    private fun reduce(state: State, action: KeypadEvent) = when (state) {
        is State.Initial -> throw AssertionError()
        is State.EnteringTipAmount -> {
            editGratuityValue(state.gratuity, action.event, state.currencyFraction).let {
                // An edit that changes nothing, such as BACK on 0 or a digit past the limit,
                // returns the same instance.
                if (it == state.gratuity) {
                    state
                } else {
                    // canSkip is recomputed, so it turns true again once the value is edited back
                    // to 0.
                    State.EnteringTipAmount(
                        amount = state.amount,
                        currency = state.currency,
                        gratuity = it,
                        maxPercentage = state.maxPercentage,
                        useCents = state.useCents,
                        canSkip = it == 0L,
                        currencyFraction = state.currencyFraction,
                        type = state.type,
                        supportedAccessibilityModes = state.supportedAccessibilityModes
                    )
                }
            }
        }
        is State.NotValidTipAmount -> {
            // No equality check here: even an unchanged value leaves NotValidTipAmount and drops
            // its validation result.
            editGratuityValue(state.gratuity, action.event, state.currencyFraction).let {
                State.EnteringTipAmount(
                    amount = state.amount,
                    currency = state.currency,
                    gratuity = it,
                    maxPercentage = state.maxPercentage,
                    useCents = state.useCents,
                    canSkip = it == 0L,
                    currencyFraction = state.currencyFraction,
                    type = state.type,
                    supportedAccessibilityModes = state.supportedAccessibilityModes
                )
            }
        }
        is State.EnteringCustomPercentOption -> {
            // Total follows the new percentage through addPercents: amount 2000 at 18 gives 2360.
            editGratuityValue(state.gratuity, action.event).let {
                if (it == state.gratuity) {
                    state
                } else {
                    State.EnteringCustomPercentOption(
                        amount = state.amount,
                        currency = state.currency,
                        gratuity = it,
                        total = addPercents(state.amount, it),
                        maxPercentage = state.maxPercentage,
                        type = state.type,
                        useCents = state.useCents,
                        options = state.options,
                        supportedAccessibilityModes = state.supportedAccessibilityModes,
                        accessibilityModeType = state.accessibilityModeType,
                    )
                }
            }
        }
        is State.NotValidCustomPercentOption -> {
            editGratuityValue(state.gratuity, action.event).let {
                State.EnteringCustomPercentOption(
                    amount = state.amount,
                    currency = state.currency,
                    gratuity = it,
                    total = addPercents(state.amount, it),
                    maxPercentage = state.maxPercentage,
                    type = state.type,
                    useCents = state.useCents,
                    options = state.options,
                    supportedAccessibilityModes = state.supportedAccessibilityModes,
                    accessibilityModeType = state.accessibilityModeType,
                )
            }
        }
        is State.EnteringCustomAmountOption -> {
            // Total is amount plus the typed gratuity: 2000 and 350 give 2350.
            editGratuityValue(state.gratuity, action.event, state.currencyFraction).let {
                if (it == state.gratuity) {
                    state
                } else {
                    State.EnteringCustomAmountOption(
                        amount = state.amount,
                        currency = state.currency,
                        gratuity = it,
                        total = state.amount + it,
                        maxPercentage = state.maxPercentage,
                        type = state.type,
                        useCents = state.useCents,
                        currencyFraction = state.currencyFraction,
                        options = state.options,
                        supportedAccessibilityModes = state.supportedAccessibilityModes,
                        accessibilityModeType = state.accessibilityModeType,
                    )
                }
            }
        }
        is State.NotValidCustomAmountOption -> {
            editGratuityValue(state.gratuity, action.event, state.currencyFraction).let {
                State.EnteringCustomAmountOption(
                    amount = state.amount,
                    currency = state.currency,
                    gratuity = it,
                    total = state.amount + it,
                    maxPercentage = state.maxPercentage,
                    type = state.type,
                    useCents = state.useCents,
                    currencyFraction = state.currencyFraction,
                    options = state.options,
                    supportedAccessibilityModes = state.supportedAccessibilityModes,
                    accessibilityModeType = state.accessibilityModeType,
                )
            }
        }
        else -> state
    }

    /**
     * Only ChooseTipping reacts. The preset percentage is converted to an amount once for
     * validation and again for the stored gratuity, and both give the same value.
     */
    private fun reduce(state: State, action: OptionSelected) = when (state) {
        is State.ChooseTipping -> {
            // For example, 20% of 4550 is validated as 910.
            when (validator.validateGratuity(
                state.type,
                toGratuityAmount(action.option.gratuity, state.amount),
                state.amount,
                state.maxPercentage
            )) {
                Result.Valid -> State.TipAmountEntered(
                    gratuity = toGratuityAmount(action.option.gratuity, state.amount),
                    type = state.type,
                    isPreset = true
                )
                // Skipped stores 0 even though a preset was tapped, and still marks the result as
                // a preset.
                Result.Skipped -> State.TipAmountEntered(gratuity = 0, type = state.type, isPreset = true)
                // TooHigh keeps ChooseTipping unchanged. There is no not-valid state for presets,
                // so the tap changes nothing.
                Result.TooHigh -> state
                // A preset is treated as never too low; TooLow throws AssertionError.
                Result.TooLow -> throw AssertionError()
            }
        }
        else -> state
    }

    /**
     * Custom entry always opens in percent mode at 0%, with total equal to amount; the presets
     * travel along in options.
     */
    private fun reduce(state: State, action: CustomOption) = when (state) {
        is State.ChooseTipping -> {
            State.EnteringCustomPercentOption(
                amount = state.amount,
                currency = state.currency,
                gratuity = 0,
                total = state.amount,
                maxPercentage = state.maxPercentage,
                type = state.type,
                useCents = state.useCents,
                options = state.options,
                supportedAccessibilityModes = state.supportedAccessibilityModes,
                accessibilityModeType = state.accessibilityModeType,
            )
        }
        else -> state
    }

    /**
     * Percent states step by one percent. Amount states step by one whole currency unit from
     * getFractionMultiplier, e.g. 100 with two fraction digits, whatever useCents is. As with
     * keypad edits, a not-valid state always returns to its entering state.
     */
    private fun reduce(state: State, action: PlusButtonClicked) = when (state) {
        is State.EnteringCustomPercentOption -> {
            // A refused step past 999999 returns the same instance.
            increaseGratuityValue(state.gratuity).let {
                if (it == state.gratuity) {
                    state
                } else {
                    State.EnteringCustomPercentOption(
                        amount = state.amount,
                        currency = state.currency,
                        gratuity = it,
                        total = addPercents(state.amount, it),
                        maxPercentage = state.maxPercentage,
                        type = state.type,
                        useCents = state.useCents,
                        options = state.options,
                        supportedAccessibilityModes = state.supportedAccessibilityModes,
                        accessibilityModeType = state.accessibilityModeType,
                    )
                }
            }
        }
        is State.NotValidCustomPercentOption -> {
            increaseGratuityValue(state.gratuity).let {
                State.EnteringCustomPercentOption(
                    amount = state.amount,
                    currency = state.currency,
                    gratuity = it,
                    total = addPercents(state.amount, it),
                    maxPercentage = state.maxPercentage,
                    type = state.type,
                    useCents = state.useCents,
                    options = state.options,
                    supportedAccessibilityModes = state.supportedAccessibilityModes,
                    accessibilityModeType = state.accessibilityModeType,
                )
            }
        }
        is State.EnteringCustomAmountOption -> {
            // The step comes from the currency, not from the state's currencyFraction.
            increaseGratuityValue(state.gratuity, getFractionMultiplier(state.currency)).let {
                if (it == state.gratuity) {
                    state
                } else {
                    State.EnteringCustomAmountOption(
                        amount = state.amount,
                        currency = state.currency,
                        gratuity = it,
                        total = state.amount + it,
                        maxPercentage = state.maxPercentage,
                        type = state.type,
                        useCents = state.useCents,
                        currencyFraction = state.currencyFraction,
                        options = state.options,
                        supportedAccessibilityModes = state.supportedAccessibilityModes,
                        accessibilityModeType = state.accessibilityModeType,
                    )
                }
            }
        }
        is State.NotValidCustomAmountOption -> {
            increaseGratuityValue(state.gratuity, getFractionMultiplier(state.currency)).let {
                State.EnteringCustomAmountOption(
                    amount = state.amount,
                    currency = state.currency,
                    gratuity = it,
                    total = state.amount + it,
                    maxPercentage = state.maxPercentage,
                    type = state.type,
                    useCents = state.useCents,
                    currencyFraction = state.currencyFraction,
                    options = state.options,
                    supportedAccessibilityModes = state.supportedAccessibilityModes,
                    accessibilityModeType = state.accessibilityModeType,
                )
            }
        }
        else -> state
    }

    /**
     * Mirrors PlusButtonClicked. decreaseGratuityValue stops at 0, so minus on 0 returns the same
     * instance in the entering states.
     */
    private fun reduce(state: State, action: MinusButtonClicked) = when (state) {
        is State.EnteringCustomPercentOption -> {
            decreaseGratuityValue(state.gratuity).let {
                if (it == state.gratuity) {
                    state
                } else {
                    State.EnteringCustomPercentOption(
                        amount = state.amount,
                        currency = state.currency,
                        gratuity = it,
                        total = addPercents(state.amount, it),
                        maxPercentage = state.maxPercentage,
                        type = state.type,
                        useCents = state.useCents,
                        options = state.options,
                        supportedAccessibilityModes = state.supportedAccessibilityModes,
                        accessibilityModeType = state.accessibilityModeType,
                    )
                }
            }
        }
        is State.NotValidCustomPercentOption -> {
            decreaseGratuityValue(state.gratuity).let {
                State.EnteringCustomPercentOption(
                    amount = state.amount,
                    currency = state.currency,
                    gratuity = it,
                    total = addPercents(state.amount, it),
                    maxPercentage = state.maxPercentage,
                    type = state.type,
                    useCents = state.useCents,
                    options = state.options,
                    supportedAccessibilityModes = state.supportedAccessibilityModes,
                    accessibilityModeType = state.accessibilityModeType,
                )
            }
        }
        is State.EnteringCustomAmountOption -> {
            decreaseGratuityValue(state.gratuity, getFractionMultiplier(state.currency)).let {
                if (it == state.gratuity) {
                    state
                } else {
                    State.EnteringCustomAmountOption(
                        amount = state.amount,
                        currency = state.currency,
                        gratuity = it,
                        total = state.amount + it,
                        maxPercentage = state.maxPercentage,
                        type = state.type,
                        useCents = state.useCents,
                        currencyFraction = state.currencyFraction,
                        options = state.options,
                        supportedAccessibilityModes = state.supportedAccessibilityModes,
                        accessibilityModeType = state.accessibilityModeType,
                    )
                }
            }
        }
        is State.NotValidCustomAmountOption -> {
            decreaseGratuityValue(state.gratuity, getFractionMultiplier(state.currency)).let {
                State.EnteringCustomAmountOption(
                    amount = state.amount,
                    currency = state.currency,
                    gratuity = it,
                    total = state.amount + it,
                    maxPercentage = state.maxPercentage,
                    type = state.type,
                    useCents = state.useCents,
                    currencyFraction = state.currencyFraction,
                    options = state.options,
                    supportedAccessibilityModes = state.supportedAccessibilityModes,
                    accessibilityModeType = state.accessibilityModeType,
                )
            }
        }
        else -> state
    }

    /**
     * Switching resets gratuity to 0 and total to amount; the value typed in percent mode is not
     * converted. currencyFraction is computed from useCents as in Start.
     */
    private fun reduce(state: State, action: SwitchToAmount) = when (state) {
        is State.EnteringCustomPercentOption -> {
            State.EnteringCustomAmountOption(
                amount = state.amount,
                currency = state.currency,
                gratuity = 0,
                total = state.amount,
                maxPercentage = state.maxPercentage,
                type = state.type,
                useCents = state.useCents,
                currencyFraction = if (state.useCents) 1 else getFractionMultiplier(state.currency),
                options = state.options,
                supportedAccessibilityModes = state.supportedAccessibilityModes,
                accessibilityModeType = state.accessibilityModeType,
            )
        }
        is State.NotValidCustomPercentOption -> {
            State.EnteringCustomAmountOption(
                amount = state.amount,
                currency = state.currency,
                gratuity = 0,
                total = state.amount,
                maxPercentage = state.maxPercentage,
                type = state.type,
                useCents = state.useCents,
                currencyFraction = if (state.useCents) 1 else getFractionMultiplier(state.currency),
                options = state.options,
                supportedAccessibilityModes = state.supportedAccessibilityModes,
                accessibilityModeType = state.accessibilityModeType,
            )
        }
        else -> state
    }

    /**
     * Switching back also resets to 0%. currencyFraction is dropped because percent states do not
     * carry it.
     */
    private fun reduce(state: State, action: SwitchToPercent) = when (state) {
        is State.EnteringCustomAmountOption -> {
            State.EnteringCustomPercentOption(
                amount = state.amount,
                currency = state.currency,
                gratuity = 0,
                total = state.amount,
                maxPercentage = state.maxPercentage,
                type = state.type,
                useCents = state.useCents,
                options = state.options,
                supportedAccessibilityModes = state.supportedAccessibilityModes,
                accessibilityModeType = state.accessibilityModeType,
            )
        }
        is State.NotValidCustomAmountOption -> {
            State.EnteringCustomPercentOption(
                amount = state.amount,
                currency = state.currency,
                gratuity = 0,
                total = state.amount,
                maxPercentage = state.maxPercentage,
                type = state.type,
                useCents = state.useCents,
                options = state.options,
                supportedAccessibilityModes = state.supportedAccessibilityModes,
                accessibilityModeType = state.accessibilityModeType,
            )
        }
        else -> state
    }

    /**
     * Validates the current entry. Valid stores the gratuity as an amount, Skipped stores 0, and
     * TooHigh or TooLow move to the matching not-valid state with the result. Not-valid states
     * ignore Pay until they are edited, and Pay in Initial throws.
     */
    private fun reduce(state: State, action: PayButtonClicked) = when (state) {
        is State.Initial -> throw AssertionError()
        is State.EnteringTipAmount -> {
            when (val result = validator.validateGratuity(state.type, state.gratuity, state.amount, state.maxPercentage)) {
                Result.Valid -> State.TipAmountEntered(gratuity = state.gratuity, isPreset = false, type = state.type)
                Result.Skipped -> State.TipAmountEntered(gratuity = 0, isPreset = false, type = state.type)
                Result.TooHigh, Result.TooLow -> {
                    // The entry is kept as typed together with the result, so it can be corrected
                    // with the keypad.
                    State.NotValidTipAmount(
                        amount = state.amount,
                        currency = state.currency,
                        gratuity = state.gratuity,
                        maxPercentage = state.maxPercentage,
                        type = state.type,
                        useCents = state.useCents,
                        currencyFraction = state.currencyFraction,
                        validationResult = result,
                        supportedAccessibilityModes = state.supportedAccessibilityModes
                    )
                }
            }
        }
        is State.EnteringCustomPercentOption -> {
            // The validator gets the percentage converted to an amount, but the not-valid state
            // keeps the percentage so it can be shown and edited again.
            when (val result = validator.validateGratuity(
                state.type,
                toGratuityAmount(state.gratuity, state.amount),
                state.amount,
                state.maxPercentage
            )
            ) {
                Result.Valid -> State.TipAmountEntered(
                    gratuity = toGratuityAmount(state.gratuity, state.amount),
                    isPreset = false,
                    type = state.type
                )
                Result.Skipped -> State.TipAmountEntered(gratuity = 0, isPreset = false, type = state.type)
                Result.TooHigh, Result.TooLow -> {
                    State.NotValidCustomPercentOption(
                        amount = state.amount,
                        currency = state.currency,
                        gratuity = state.gratuity,
                        total = state.total,
                        maxPercentage = state.maxPercentage,
                        type = state.type,
                        options = state.options,
                        useCents = state.useCents,
                        validationResult = result,
                        supportedAccessibilityModes = state.supportedAccessibilityModes,
                        accessibilityModeType = state.accessibilityModeType,
                    )
                }
            }
        }
        is State.EnteringCustomAmountOption -> {
            // The typed amount goes to the validator unchanged, since it is already in the units
            // of amount.
            when (val result = validator.validateGratuity(state.type, state.gratuity, state.amount, state.maxPercentage)) {
                Result.Valid -> State.TipAmountEntered(
                    gratuity = state.gratuity,
                    isPreset = false,
                    type = state.type
                )
                Result.Skipped -> State.TipAmountEntered(gratuity = 0, isPreset = false, type = state.type)
                Result.TooHigh, Result.TooLow -> {
                    // maxAmount is derived here: amount 3000 with maxPercentage 20 gives 600,
                    // truncated like toGratuityAmount.
                    State.NotValidCustomAmountOption(
                        amount = state.amount,
                        currency = state.currency,
                        gratuity = state.gratuity,
                        total = state.total,
                        maxAmount = state.maxPercentage * state.amount / 100,
                        maxPercentage = state.maxPercentage,
                        type = state.type,
                        options = state.options,
                        useCents = state.useCents,
                        currencyFraction = state.currencyFraction,
                        validationResult = result,
                        supportedAccessibilityModes = state.supportedAccessibilityModes,
                        accessibilityModeType = state.accessibilityModeType,
                    )
                }
            }
        }
        else -> state
    }

    /**
     * Top-level screens are wrapped in Cancelled so Continue can undo the cancel, while entry
     * screens step back one screen instead. TipAmountEntered, Cancelled and the accessibility show
     * and hide states are left unchanged.
     */
    private fun reduce(state: State, action: Cancel): State {
        return when (state) {
            is State.Initial -> State.Cancelled(state)
            is State.OfferTipping -> State.Cancelled(state)
            is State.EnteringTipAmount -> {
                // Extra requests step back to the offer, so it can be accepted or declined again.
                if (state.type is GratuityRequestType.Extra) {
                    State.OfferTipping(
                        amount = state.amount,
                        currency = state.currency,
                        maxPercentage = state.maxPercentage,
                        useCents = state.useCents,
                        supportedAccessibilityModes = state.supportedAccessibilityModes,
                        type = state.type
                    )
                } else {
                    // Other request types have no offer screen to go back to, so they are wrapped
                    // in Cancelled.
                    State.Cancelled(state)
                }
            }
            is State.NotValidTipAmount -> {
                if (state.type is GratuityRequestType.Extra) {
                    State.OfferTipping(
                        amount = state.amount,
                        currency = state.currency,
                        maxPercentage = state.maxPercentage,
                        useCents = state.useCents,
                        supportedAccessibilityModes = state.supportedAccessibilityModes,
                        type = state.type
                    )
                } else {
                    State.Cancelled(state)
                }
            }
            is State.ChooseTipping -> State.Cancelled(state)
            is State.EnteringCustomPercentOption -> {
                // Custom entry, valid or not, steps back to the preset chooser with the stored
                // options and drops the typed value.
                State.ChooseTipping(
                    amount = state.amount,
                    currency = state.currency,
                    maxPercentage = state.maxPercentage,
                    useCents = state.useCents,
                    type = state.type,
                    options = state.options,
                    supportedAccessibilityModes = state.supportedAccessibilityModes,
                    accessibilityModeType = state.accessibilityModeType,
                )
            }
            is State.NotValidCustomPercentOption -> {
                State.ChooseTipping(
                    amount = state.amount,
                    currency = state.currency,
                    maxPercentage = state.maxPercentage,
                    useCents = state.useCents,
                    type = state.type,
                    options = state.options,
                    supportedAccessibilityModes = state.supportedAccessibilityModes,
                    accessibilityModeType = state.accessibilityModeType,
                )
            }
            is State.EnteringCustomAmountOption -> {
                State.ChooseTipping(
                    amount = state.amount,
                    currency = state.currency,
                    maxPercentage = state.maxPercentage,
                    useCents = state.useCents,
                    type = state.type,
                    options = state.options,
                    supportedAccessibilityModes = state.supportedAccessibilityModes,
                    accessibilityModeType = state.accessibilityModeType,
                )
            }
            is State.NotValidCustomAmountOption -> {
                State.ChooseTipping(
                    amount = state.amount,
                    currency = state.currency,
                    maxPercentage = state.maxPercentage,
                    useCents = state.useCents,
                    type = state.type,
                    options = state.options,
                    supportedAccessibilityModes = state.supportedAccessibilityModes,
                    accessibilityModeType = state.accessibilityModeType,
                )
            }
            is State.SelectAccessibilityMode -> State.Cancelled(state)
            else -> state
        }
    }

    /**
     * Cancelled returns the exact state it wrapped, and the two accessibility states return their
     * ChooseTipping, which the fragment binds again. Other states are unchanged.
     */
    private fun reduce(state: State, action: Continue) = when (state) {
        is State.Cancelled -> state.previousState
        is State.SelectAccessibilityMode -> state.chooseTipping
        is State.HideAccessibilityModeOptions -> state.chooseTipping
        else -> state
    }

    /**
     * Only ChooseTipping opens the options, keeping itself inside the new state for the return.
     */
    private fun reduce(state: State, action: ShowAvailableAccessibilityModes) = when (state) {
        is State.ChooseTipping -> State.ShowAccessibilityModeOptions(
            supportedAccessibilityModes = state.supportedAccessibilityModes,
            chooseTipping = state
        )
        else -> state
    }

    /**
     * Only an open sheet can be hidden. After a selection the state is SelectAccessibilityMode,
     * and hiding leaves it.
     */
    private fun reduce(state: State, action: HideAvailableAccessibilityModes) = when (state) {
        is State.ShowAccessibilityModeOptions -> State.HideAccessibilityModeOptions(state.chooseTipping)
        else -> state
    }

    /**
     * Records the mode only while the sheet is open, carrying the same ChooseTipping.
     */
    private fun reduce(state: State, action: SelectAccessibilityMode) = when (state) {
        is State.ShowAccessibilityModeOptions -> State.SelectAccessibilityMode(state.chooseTipping, action.mode)
        else -> state
    }

    /**
     * Never below 0: 50 minus 100 gives 0.
     */
    private fun decreaseGratuityValue(gratuity: Long, step: Long = 1): Long {
        return (gratuity - step).coerceAtLeast(0)
    }

    /**
     * An increase that would pass 999999 is refused and the old value kept: 999950 plus 100 stays
     * 999950.
     */
    private fun increaseGratuityValue(gratuity: Long, step: Long = 1): Long {
        return if (gratuity + step > 999999) gratuity else gratuity + step
    }

    /**
     * Applies one key to the value. currencyFraction is 1 for percent entry and with useCents;
     * otherwise it is the currency's multiplier.
     */
    private fun editGratuityValue(gratuity: Long, keyPad: KeyPad, currencyFraction: Long = 1): Long {
        val edited = when (keyPad.type) {
            // Shifts one digit left and adds the key scaled by currencyFraction: with 100, 500 and
            // key 3 give 5300; with 1, 5 and key 3 give 53.
            KeyPadType.RAW -> gratuity * 10 + keyPad.value * currencyFraction
            // Appends two zeros: 500 becomes 50000.
            KeyPadType.DOUBLE_ZERO -> gratuity * 100
            // Removes the last whole digit and keeps the scaling: with 100, 5300 / 1000 * 100
            // gives 500; with 1, 53 gives 5.
            KeyPadType.BACK -> gratuity / (10 * currencyFraction) * currencyFraction
            else -> gratuity
        }
        // Values above the keypad limit are rejected and the previous value is kept
        return edited.takeIf { it <= 999999 * currencyFraction } ?: gratuity
    }

    /**
     * 10 to the currency's default fraction digits: 100 for two digits, 1 for zero.
     */
    private fun getFractionMultiplier(currency: Currency): Long {
        return 10.0.pow(currency.defaultFractionDigits).toLong()
    }

    /**
     * 2000 with 15 gives 2000 + 300 = 2300; the added part is truncated like toGratuityAmount.
     */
    private fun addPercents(amount: Long, percents: Long): Long {
        return amount + ((amount * percents) / 100)
    }
}
