/*
 * Keeps the tipping settings for the DatecsTouchV1 reader as a small state machine. The observer
 * turns each PaymentConfigurationManager state into a ViewIntent, and the UI sends its own intents
 * through intent. reduce folds each intent into the current State, which is held in a MutableState
 * and exposed as LiveData. mutate receives the previous and new states: it pushes style and on/off
 * changes back to the manager as actions, and reports analytics when leaving Loading. The observer
 * is added in init and removed in onCleared.
 */
package com.torlatro.sdk.feature.cardreader.models.settings

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.torlatro.sdk.commons.ext.state.toLiveData
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.context.KeyTag
import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.InternalDependencyHolder
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

import java.util.Currency

import kotlin.Lazy

/**
 * Takes the manager lazily so a caller can supply its own; the no-arg constructor supplies a
 * lookup in the global context.
 */
internal class TerminalTippingSelectionViewModel private constructor(
    private val paymentConfigurationManagerLazy: Lazy<PaymentConfigurationManager>
) : ViewModel() {
    private val paymentConfigurationManager: PaymentConfigurationManager
        get() = paymentConfigurationManagerLazy.value

    /**
     * The lookup runs when init first reads paymentConfigurationManager, so the manager must
     * already be registered in TorlatroGlobalContext by then.
     */
    constructor() : this(
        lazy { TorlatroGlobalContext.get(KeyTag(PaymentConfigurationManager::class.java), null) }
    )

    /**
     * Starts in Loading; mutate is handed to the state holder and receives the previous and new
     * states.
     */
    private val _state = MutableState.create<State>(State.Loading, ::mutate)

    val state: LiveData<State> = _state.toLiveData()

    @VisibleForTesting
    private val paymentConfigurationObserver: StateObserver<PaymentConfigurationManager.State> = object : StateObserver<PaymentConfigurationManager.State> {
        override fun onNext(state: PaymentConfigurationManager.State) {
            // Any other manager state becomes ViewIntent.Loading, which no reducer matches, so the
            // current state is kept.
            when (state) {
                // From Loading this gives TippingUnavailable, but the Disabled and Enabled
                // reducers ignore it, so going offline keeps the last shown settings.
                PaymentConfigurationManager.State.NoConfiguration, PaymentConfigurationManager.State.Offline -> intent(ViewIntent.NoConfiguration)
                is PaymentConfigurationManager.State.HasConfiguration -> {
                    // Only the first non-null config for DatecsTouchV1 is used; configs for other
                    // readers are ignored.
                    val gratuityConfig = state.configuration.gratuityConfigs.find { it?.readerModel == ReaderModel.DatecsTouchV1 }
                    if (gratuityConfig == null) {
                        intent(ViewIntent.NoConfiguration)
                    } else {
                        intent(
                            ViewIntent.ConfigUpdated(
                                isAvailable = gratuityConfig.isAvailable,
                                isEnabled = gratuityConfig.isEnabled,
                                selectedStyle = gratuityConfig.settingStyle,
                                customPercentages = gratuityConfig.customPercentages,
                                availableStyles = gratuityConfig.availableStyles,
                                currency = state.configuration.currency,
                                maxPercentage = gratuityConfig.maxPercentage,
                            )
                        )
                    }
                }

                else -> intent(ViewIntent.Loading)
            }
        }
    }

    init {
        paymentConfigurationManager.state.addObserver(paymentConfigurationObserver)
    }

    override fun onCleared() {
        paymentConfigurationManager.state.removeObserver(paymentConfigurationObserver)
        super.onCleared()
    }

    private fun reportViewedTippingSettings(isEnabled: Boolean) {
        InternalDependencyHolder.instance.analyticsReporter.report(
            InternalAnalyticsReporter.Event.ViewedTippingSettings(
                isTippingOn = isEnabled,
                readerModel = ReaderModel.DatecsTouchV1
            )
        )
    }

    /**
     * Each reduce result is logged together with the previous state and the intent.
     */
    fun intent(intent: ViewIntent) {
        _state.update {
            reduce(it, intent).also {  state ->
                Log.terminalTippingSettingsViewModel.d("State: $it -> $state Intent: $intent")
            }
        }
    }

    @VisibleForTesting
    internal fun mutate(prev: State, new: State) {
        // Styles are compared by hexCode, and only while tipping stays enabled; a disabled state
        // never sends a style action.
        if (prev is State.TippingEnabled && new is State.TippingEnabled) {
            if (prev.selectedStyle.hexCode != new.selectedStyle.hexCode) {
                val action = PaymentConfigurationManager.Action.SelectSettingsTippingStyle(
                    ReaderModel.DatecsTouchV1,
                    new.selectedStyle
                )
                paymentConfigurationManager.action(action)
            }
        }

        if (prev is State.TippingAvailable && new is State.TippingAvailable) {
            // Both Enabled or both Disabled means the flag did not change, so no toggle action is
            // sent. For example, Disabled to Enabled sends EnableTipping.
            if (prev::class.java == new::class.java) return

            val action = if (new is State.TippingEnabled) {
                PaymentConfigurationManager.Action.EnableTipping(ReaderModel.DatecsTouchV1)
            } else {
                PaymentConfigurationManager.Action.DisableTipping(ReaderModel.DatecsTouchV1)
            }
            paymentConfigurationManager.action(action)
        }

        // Loading is only the initial state and no reducer returns to it, so this event is sent at
        // most once per view model. A path through TippingUnavailable is never reported.
        if (prev is State.Loading && new is State.TippingAvailable) {
            reportViewedTippingSettings(isEnabled = new is State.TippingEnabled)
        }
    }

    /**
     * Dispatches on the runtime state type to the overloads below; the sealed State makes the when
     * exhaustive.
     */
    @VisibleForTesting
    internal fun reduce(state: State, intent: ViewIntent): State = when (state) {
        is State.Loading -> reduce(state, intent)
        is State.TippingUnavailable -> reduce(state, intent)
        is State.TippingDisabled -> reduce(state, intent)
        is State.TippingEnabled -> reduce(state, intent)
    }

    /**
     * Loading ends on a config update or on NoConfiguration; every other intent is ignored.
     */
    private fun reduce(loading: State.Loading, intent: ViewIntent): State = when (intent) {
        is ViewIntent.ConfigUpdated -> onConfigUpdate(intent)
        ViewIntent.NoConfiguration -> State.TippingUnavailable
        else -> loading
    }

    /**
     * Can only leave Unavailable on a config update, and goes back to Unavailable if that update
     * has isAvailable false.
     */
    private fun reduce(unavailable: State.TippingUnavailable, intent: ViewIntent): State = when (intent) {
        is ViewIntent.ConfigUpdated -> onConfigUpdate(intent)
        else -> unavailable
    }

    /**
     * Enabling carries over every field, so the selected style and percentages survive the toggle.
     */
    private fun reduce(disabled: State.TippingDisabled, intent: ViewIntent): State = when (intent) {
        ViewIntent.EnableTipping -> State.TippingEnabled(
            availableStyles = disabled.availableStyles,
            selectedStyle = disabled.selectedStyle,
            customPercentages = disabled.customPercentages,
            currency = disabled.currency,
            maxPercentage = disabled.maxPercentage,
        )

        is ViewIntent.ConfigUpdated -> disabled.copy(availableStyles = intent.availableStyles)
        else -> disabled
    }

    /**
     * Mirrors the Disabled reducer: disabling copies all fields over unchanged.
     */
    private fun reduce(enabled: State.TippingEnabled, intent: ViewIntent): State = when (intent) {
        ViewIntent.DisableTipping -> State.TippingDisabled(
            availableStyles = enabled.availableStyles,
            selectedStyle = enabled.selectedStyle,
            customPercentages = enabled.customPercentages,
            currency = enabled.currency,
            maxPercentage = enabled.maxPercentage,
        )

        is ViewIntent.ConfigUpdated -> enabled.copy(availableStyles = intent.availableStyles)
        ViewIntent.SelectCustomTipAmount -> {
            // Takes the first style that is not Percent. If there is none, the early return leaves
            // the when and yields TippingUnavailable.
            val availableStyle = enabled.availableStyles.find { it !is GratuityRequestType.Percent }
                ?: return State.TippingUnavailable
            enabled.copy(selectedStyle = availableStyle)
        }

        ViewIntent.SelectPredefinedTipping -> {
            // If no Percent style is listed, the result is TippingUnavailable.
            val availableStyle = enabled.availableStyles.find { it is GratuityRequestType.Percent }
                ?: return State.TippingUnavailable
            // Custom percentages, if configured, replace the predefined ones of the percent style
            enabled.customPercentages?.let {
                // For example, customPercentages of 10, 15 and 20 yield a Percent built from that
                // list plus the found style's minPAVersion and allowCents; when customPercentages
                // is null, the found style is used unchanged.
                enabled.copy(
                    selectedStyle = GratuityRequestType.Percent(
                        it,
                        availableStyle.minPAVersion,
                        availableStyle.allowCents
                    )
                )
            } ?: enabled.copy(selectedStyle = availableStyle)
        }

        else -> enabled
    }

    /**
     * Checks are ordered so that isAvailable false wins even when isEnabled is true.
     */
    private fun onConfigUpdate(configUpdated: ViewIntent.ConfigUpdated): State =
        when {
            !configUpdated.isAvailable -> State.TippingUnavailable
            configUpdated.isEnabled -> State.TippingEnabled(
                configUpdated.availableStyles,
                configUpdated.selectedStyle,
                configUpdated.customPercentages,
                configUpdated.currency,
                configUpdated.maxPercentage,
            )

            else -> State.TippingDisabled(
                availableStyles = configUpdated.availableStyles,
                selectedStyle = configUpdated.selectedStyle,
                customPercentages = configUpdated.customPercentages,
                currency = configUpdated.currency,
                maxPercentage = configUpdated.maxPercentage,
            )
        }

    @VisibleForTesting
    sealed class State {
        /**
         * Marker shared by TippingDisabled and TippingEnabled; mutate and isTippingAvailable test
         * for it instead of listing both classes.
         */
        interface TippingAvailable

        val isTippingAvailable: Boolean
            get() = this is TippingAvailable

        object Loading : State()
        object TippingUnavailable : State()

        /**
         * Has the same fields as TippingEnabled, so the reducers can move between the two by
         * copying each field.
         */
        data class TippingDisabled(
            val availableStyles: List<GratuityRequestType>,
            val selectedStyle: GratuityRequestType,
            val customPercentages: List<Int>?,
            val currency: Currency,
            val maxPercentage: Int,
        ) : State(), TippingAvailable

        data class TippingEnabled(
            val availableStyles: List<GratuityRequestType>,
            val selectedStyle: GratuityRequestType,
            val customPercentages: List<Int>?,
            val currency: Currency,
            val maxPercentage: Int,
        ) : State(), TippingAvailable
    }

    @VisibleForTesting
    sealed class ViewIntent {
        /**
         * Built from the DatecsTouchV1 gratuity config plus the configuration's currency.
         */
        data class ConfigUpdated(
            val isAvailable: Boolean,
            val isEnabled: Boolean,
            val selectedStyle: GratuityRequestType,
            val customPercentages: List<Int>?,
            val availableStyles: List<GratuityRequestType>,
            val currency: Currency,
            val maxPercentage: Int,
        ) : ViewIntent()

        /**
         * No reducer matches this intent, so sending it never changes the state.
         */
        object Loading : ViewIntent()
        object NoConfiguration : ViewIntent()
        object EnableTipping : ViewIntent()
        object DisableTipping : ViewIntent()
        object SelectCustomTipAmount : ViewIntent()
        object SelectPredefinedTipping : ViewIntent()
    }
}
