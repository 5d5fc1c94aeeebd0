/*
 * Holds the tipping settings screen state for the DatecsV3 reader, turning intents into states and
 * pushing user changes back to the payment configuration manager. Each intent goes through
 * intent(), which has reduce() pick a per-state reducer and produce the next state. mutate() gets
 * the old and new state, sends the matching manager actions and records analytics. A Start intent
 * must arrive while Loading, because that registers the observer that turns configuration updates
 * into ConfigUpdated, NoConfiguration or Loading intents. onCleared() removes that observer again.
 */
package com.torlatro.sdk.feature.cardreader.models.settings.v3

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

/**
 * The manager is held behind a Lazy, so it is only looked up when Start, mutate or onCleared first
 * touches it.
 */
class V3TippingSelectionViewModel private constructor(
    private val paymentConfigurationManagerLazy: Lazy<PaymentConfigurationManager>,
) : ViewModel() {

    sealed class ViewIntent {
        data class Start(val shouldShowRefundToggle: Boolean) : ViewIntent()

        /**
         * Mirrors the DatecsV3 gratuity config plus the configuration's currency;
         * isRefundAvailable has already passed through shouldShowRefundTipping, so it is false
         * here.
         */
        data class ConfigUpdated(
            val isAvailable: Boolean,
            val isEnabled: Boolean,
            val selectedStyle: GratuityRequestType,
            val customPercentages: List<Int>?,
            val availableStyles: List<GratuityRequestType>,
            val currency: Currency,
            val maxPercentage: Int,
            val isRefundAvailable: Boolean,
            val isRefundEnabled: Boolean,
        ) : ViewIntent()

        object Loading : ViewIntent()

        object NoConfiguration : ViewIntent()

        object EnableTipping : ViewIntent()

        object DisableTipping : ViewIntent()

        object SelectCustomTipAmount : ViewIntent()

        object SelectPredefinedTipping : ViewIntent()

        object EnableRefundTipping : ViewIntent()

        object DisableRefundTipping : ViewIntent()
    }

    sealed class State {
        /**
         * True only for TippingDisabled and TippingEnabled, the two classes that implement
         * TippingAvailable.
         */
        val isTippingAvailable: Boolean
            get() = this is TippingAvailable

        interface TippingAvailable {
            val availableStyles: List<GratuityRequestType>
        }

        object Loading : State()

        /**
         * Carries the same fields as TippingEnabled, so whether tipping is on is told only by the
         * class, which mutate compares.
         */
        data class TippingDisabled(
            override val availableStyles: List<GratuityRequestType>,
            val selectedStyle: GratuityRequestType,
            val customPercentages: List<Int>?,
            val currency: Currency,
            val maxPercentage: Int,
            val isRefundAvailable: Boolean,
            val isRefundEnabled: Boolean,
        ) : State(), TippingAvailable

        data class TippingEnabled(
            override val availableStyles: List<GratuityRequestType>,
            val selectedStyle: GratuityRequestType,
            val customPercentages: List<Int>?,
            val currency: Currency,
            val maxPercentage: Int,
            val isRefundAvailable: Boolean,
            val isRefundEnabled: Boolean,
        ) : State(), TippingAvailable

        object TippingUnavailable : State()
    }

    private var shouldShowRefundToggle = false

    /**
     * The first read resolves the Lazy; onCleared checks isInitialized so it does not resolve the
     * manager just to detach.
     */
    private val paymentConfigurationManager get() = paymentConfigurationManagerLazy.value

    /**
     * Starts in Loading; mutate receives each previous and next state and is where actions and
     * analytics are issued.
     */
    private val _state = MutableState.create<State>(State.Loading, ::mutate)

    val state: LiveData<State> = _state.toLiveData()

    private val paymentConfigurationObserver = object : StateObserver<PaymentConfigurationManager.State> {
        override fun onNext(value: PaymentConfigurationManager.State) {
            when (value) {
                is PaymentConfigurationManager.State.HasConfiguration -> {
                    // Gratuity config entries may be null and are skipped by the safe call; with
                    // no DatecsV3 entry the screen gets NoConfiguration, which turns Loading into
                    // TippingUnavailable.
                    val datecs = value.configuration.gratuityConfigs.find {
                        it?.readerModel == ReaderModel.DatecsV3
                    } ?: return intent(ViewIntent.NoConfiguration)

                    intent(
                        ViewIntent.ConfigUpdated(
                            isAvailable = datecs.isAvailable,
                            isEnabled = datecs.isEnabled,
                            selectedStyle = datecs.settingStyle,
                            customPercentages = datecs.customPercentages,
                            availableStyles = datecs.availableStyles,
                            currency = value.configuration.currency,
                            maxPercentage = datecs.maxPercentage,
                            isRefundAvailable = shouldShowRefundTipping(datecs.isRefundAvailable),
                            isRefundEnabled = datecs.isRefundEnabled,
                        ),
                    )
                }
                // Any other manager state sends Loading, which every reducer ignores, so the
                // current screen state is kept.
                PaymentConfigurationManager.State.NoConfiguration,
                PaymentConfigurationManager.State.Offline,
                -> intent(ViewIntent.NoConfiguration)
                else -> intent(ViewIntent.Loading)
            }
        }
    }

    // Refund tipping is always hidden for this reader.
    private fun shouldShowRefundTipping(refundAvailable: Boolean): Boolean {
        return false
    }

    /**
     * Availability is checked first; for example isAvailable=false with isEnabled=true still gives
     * TippingUnavailable.
     */
    private fun onConfigUpdate(updated: ViewIntent.ConfigUpdated): State = when {
        !updated.isAvailable -> State.TippingUnavailable
        updated.isEnabled -> State.TippingEnabled(
            updated.availableStyles,
            updated.selectedStyle,
            updated.customPercentages,
            updated.currency,
            updated.maxPercentage,
            updated.isRefundAvailable,
            updated.isRefundEnabled,
        )
        else -> State.TippingDisabled(
            updated.availableStyles,
            updated.selectedStyle,
            updated.customPercentages,
            updated.currency,
            updated.maxPercentage,
            updated.isRefundAvailable,
            updated.isRefundEnabled,
        )
    }

    private fun reduce(loading: State.Loading, intent: ViewIntent): State = when (intent) {
        is ViewIntent.Start -> {
            // Registering here means no configuration reaches this view model until Start is sent
            // while the state is Loading.
            shouldShowRefundToggle = intent.shouldShowRefundToggle
            paymentConfigurationManager.state.addObserver(paymentConfigurationObserver)
            loading
        }

        is ViewIntent.ConfigUpdated -> onConfigUpdate(intent)

        // A missing or offline configuration ends loading as TippingUnavailable.
        ViewIntent.NoConfiguration -> State.TippingUnavailable

        else -> loading
    }

    /**
     * Only a fresh ConfigUpdated can leave TippingUnavailable; toggles and Start are ignored.
     */
    private fun reduce(unavailable: State.TippingUnavailable, intent: ViewIntent): State = when (intent) {
        is ViewIntent.ConfigUpdated -> onConfigUpdate(intent)

        else -> unavailable
    }

    /**
     * When tipping is disabled, a ConfigUpdated only refreshes availableStyles; isEnabled,
     * isAvailable, selectedStyle and currency from the update are dropped, so remote changes do
     * not move the state.
     */
    private fun reduce(disabled: State.TippingDisabled, intent: ViewIntent): State = when (intent) {
        // All fields are carried over; mutate then sees the class change and sends EnableTipping
        // for DatecsV3.
        ViewIntent.EnableTipping -> State.TippingEnabled(
            disabled.availableStyles,
            disabled.selectedStyle,
            disabled.customPercentages,
            disabled.currency,
            disabled.maxPercentage,
            disabled.isRefundAvailable,
            disabled.isRefundEnabled,
        )

        is ViewIntent.ConfigUpdated -> disabled.copy(availableStyles = intent.availableStyles)

        else -> disabled
    }

    /**
     * These reporters are only called from mutate, tagged with the DatecsV3 reader model.
     */
    private fun reportRefundTippingEnabled() {
        InternalDependencyHolder.instance.analyticsReporter.report(
            InternalAnalyticsReporter.Event.ActivateRefundTippingToggled(
                true,
                ReaderModel.DatecsV3,
            ),
        )
    }

    private fun reportRefundTippingDisabled() {
        InternalDependencyHolder.instance.analyticsReporter.report(
            InternalAnalyticsReporter.Event.ActivateRefundTippingToggled(
                false,
                ReaderModel.DatecsV3,
            ),
        )
    }

    /**
     * Reported once per move out of Loading into an available state, with whether tipping starts
     * enabled.
     */
    private fun reportViewedTippingSettings(isEnabled: Boolean) {
        InternalDependencyHolder.instance.analyticsReporter.report(
            InternalAnalyticsReporter.Event.ViewedTippingSettings(
                isEnabled,
                ReaderModel.DatecsV3,
            ),
        )
    }

    private fun reduce(enabled: State.TippingEnabled, intent: ViewIntent): State =
        when (intent) {
            ViewIntent.DisableTipping -> State.TippingDisabled(
                enabled.availableStyles,
                enabled.selectedStyle,
                enabled.customPercentages,
                enabled.currency,
                enabled.maxPercentage,
                enabled.isRefundAvailable,
                enabled.isRefundEnabled,
            )

            is ViewIntent.ConfigUpdated -> enabled.copy(availableStyles = intent.availableStyles)

            ViewIntent.SelectCustomTipAmount -> {
                // Picks the first available style that is not Percent; if none exists, the state
                // drops to TippingUnavailable, which mutate treats as no action.
                val customStyle = enabled.availableStyles.find { it !is GratuityRequestType.Percent }
                    ?: return State.TippingUnavailable
                enabled.copy(selectedStyle = customStyle)
            }

            ViewIntent.SelectPredefinedTipping -> {
                // With no Percent style available the state drops to TippingUnavailable.
                val percentStyle = enabled.availableStyles.find { it is GratuityRequestType.Percent }
                    ?: return State.TippingUnavailable
                when {
                    // An already selected Percent style is kept. Otherwise, saved
                    // customPercentages such as [10, 15, 20] become a new Percent built with
                    // minPAVersion and allowCents from the available one, and without them the
                    // available Percent style is used as is.
                    enabled.selectedStyle is GratuityRequestType.Percent -> enabled
                    enabled.customPercentages != null -> enabled.copy(
                        selectedStyle =
                        GratuityRequestType.Percent(
                            enabled.customPercentages,
                            percentStyle.minPAVersion,
                            percentStyle.allowCents,
                        ),
                    )

                    else -> enabled.copy(selectedStyle = percentStyle)
                }
            }

            // Refund toggles only take effect while tipping is enabled; in every other state they
            // fall to the unchanged branch.
            ViewIntent.EnableRefundTipping -> enabled.copy(isRefundEnabled = true)

            ViewIntent.DisableRefundTipping -> enabled.copy(isRefundEnabled = false)

            else -> enabled
        }

    /**
     * The when covers every State subclass, so adding a state forces a new reducer branch here.
     */
    internal fun reduce(state: State, intent: ViewIntent): State = when (state) {
        is State.Loading -> reduce(state, intent)

        is State.TippingUnavailable -> reduce(state, intent)

        is State.TippingDisabled -> reduce(state, intent)

        is State.TippingEnabled -> reduce(state, intent)
    }

    fun intent(intent: ViewIntent) {
        // The reducer runs on the current held state, and each transition is logged with its
        // intent.
        _state.update {
            reduce(it, intent).also { state ->
                Log.V3TippingSettingsViewModel.d("State: $it -> $state Intent: $intent")
            }
        }
    }

    internal fun mutate(current: State, next: State) {
        if (current is State.TippingEnabled && next is State.TippingEnabled) {
            // Styles are compared by hexCode, so a new style object with the same hexCode sends no
            // selection action.
            if (current.selectedStyle.hexCode != next.selectedStyle.hexCode) {
                paymentConfigurationManager.action(
                    PaymentConfigurationManager.Action.SelectSettingsTippingStyle(
                        ReaderModel.DatecsV3,
                        next.selectedStyle,
                    ),
                )
            }
            if (current.isRefundEnabled != next.isRefundEnabled) {
                // Analytics is reported while the action is built, before it is handed to the
                // manager.
                paymentConfigurationManager.action(
                    if (next.isRefundEnabled) {
                        reportRefundTippingEnabled()
                        PaymentConfigurationManager.Action.EnableRefundTipping
                    } else {
                        reportRefundTippingDisabled()
                        PaymentConfigurationManager.Action.DisableRefundTipping
                    },
                )
            }
        }

        if (current is State.TippingAvailable && next is State.TippingAvailable) {
            // Returning here also skips the Loading check below, which could not match anyway,
            // since current is not Loading in this branch.
            if (current::class == next::class) return

            // Only a move between Disabled and Enabled reaches this point: entering TippingEnabled
            // sends EnableTipping, and entering TippingDisabled sends DisableTipping.
            paymentConfigurationManager.action(
                if (next is State.TippingEnabled) PaymentConfigurationManager.Action.EnableTipping(ReaderModel.DatecsV3) else
                    PaymentConfigurationManager.Action.DisableTipping(ReaderModel.DatecsV3),
            )
        }

        if (current is State.Loading && next is State.TippingAvailable) {
            reportViewedTippingSettings(next is State.TippingEnabled)
        }
    }

    override fun onCleared() {
        // If the Lazy was never resolved, Start never ran, so no observer was added.
        if (paymentConfigurationManagerLazy.isInitialized()) {
            paymentConfigurationManager.state.removeObserver(paymentConfigurationObserver)
        }
        super.onCleared()
    }

    /**
     * The no-argument constructor looks the manager up in TorlatroGlobalContext by its class key,
     * and only on first access.
     */
    constructor() : this(
        lazy {
            TorlatroGlobalContext.get(KeyTag(PaymentConfigurationManager::class.java), null) as PaymentConfigurationManager
        },
    )
}
