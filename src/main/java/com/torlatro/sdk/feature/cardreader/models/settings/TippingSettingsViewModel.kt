/*
 * Holds the tipping settings for the DatecsV2 reader and keeps them in step with the payment
 * configuration manager in both directions. Manager states reach the observer, which maps each one
 * to a ViewIntent and feeds it to intent(). intent() runs reduce on the current State to get the
 * next one, and the result is exposed as LiveData. mutate is handed to the state holder when it is
 * created; it compares old and new State and turns each difference into manager actions and
 * analytics events. The observer is added in init and removed in onCleared.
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

/**
 * The manager arrives as a Lazy, but init reads it straight away, so the lazy value is resolved
 * while the view model is being built.
 */
internal class TippingSettingsViewModel private constructor(
    paymentConfigurationManagerDelegate: Lazy<PaymentConfigurationManager>
) : ViewModel() {

    private val paymentConfigurationManager by paymentConfigurationManagerDelegate

    /**
     * Every instance starts in Loading, and stays there until the observer delivers a usable
     * configuration or a NoConfiguration intent.
     */
    private val _state = MutableState.create<State>(State.Loading, ::mutate)

    /**
     * Maps the manager's states onto three outcomes. A configuration gives ConfigUpdated or
     * NoConfiguration. Loading, WaitingForNetwork and WaitingForRetry all give Loading.
     * NoConfiguration and Offline both give NoConfiguration.
     */
    private val observer = StateObserver<PaymentConfigurationManager.State> { newState ->
        when (newState) {
            is PaymentConfigurationManager.State.HasConfiguration -> {
                // Only the first entry for ReaderModel.DatecsV2 is used. The safe call skips null
                // entries, and if no entry matches, the result is null.
                val gratuityConfig =
                    newState.configuration.gratuityConfigs.firstOrNull { it?.readerModel == ReaderModel.DatecsV2 }

                // For example, an entry with isAvailable true and isEnabled false gives a
                // ConfigUpdated that reduce turns into Available with tipping off. An entry with
                // isAvailable false leads to NotAvailable.
                val intent = if (gratuityConfig != null) {
                    ViewIntent.ConfigUpdated(
                        isTippingAvailable = gratuityConfig.isAvailable,
                        isTippingEnabled = gratuityConfig.isEnabled,
                        isRefundTippingEnabled = gratuityConfig.isRefundEnabled,
                        isRefundTippingAvailable = gratuityConfig.isRefundAvailable,
                        activeStyle = gratuityConfig.settingStyle,
                        availableStyles = gratuityConfig.availableStyles
                    )
                } else {
                    ViewIntent.NoConfiguration
                }
                intent(intent)
            }
            is PaymentConfigurationManager.State.Loading -> intent(ViewIntent.Loading)
            PaymentConfigurationManager.State.NoConfiguration -> intent(ViewIntent.NoConfiguration)
            // Offline is treated exactly like a missing configuration. Once reduce reaches
            // State.NoConfiguration, it never leaves that state.
            PaymentConfigurationManager.State.Offline -> intent(ViewIntent.NoConfiguration)
            is PaymentConfigurationManager.State.WaitingForNetwork -> intent(ViewIntent.Loading)
            is PaymentConfigurationManager.State.WaitingForRetry -> intent(ViewIntent.Loading)
        }
    }

    /**
     * Public read-only view of the internal mutable state.
     */
    val state: LiveData<State> = _state.toLiveData()

    /**
     * No-argument constructor for default view model creation. It looks up the manager in
     * TorlatroGlobalContext by its class key, and only when the Lazy is first read.
     */
    constructor() : this(
        lazy {
            TorlatroGlobalContext.get(
                KeyTag(PaymentConfigurationManager::class.java), null
            )
        }
    ) {

    }

    init {
        paymentConfigurationManager.state.addObserver(observer)
    }

    /**
     * Removing the observer stops manager updates from reaching a cleared view model.
     */
    override fun onCleared() {
        paymentConfigurationManager.state.removeObserver(observer)
        super.onCleared()
    }

    /**
     * The reduction runs inside the update lambda, so the next state is always computed from the
     * holder's current value. Each transition is logged together with the intent that caused it.
     */
    fun intent(intent: ViewIntent) = _state.update { oldState ->
        val newState = reduce(oldState, intent)

        Log.tippingSettingsViewModel.d(
            "State: $oldState -> $newState Intent: " +
                    "$intent"
        )

        return@update newState
    }

    @Suppress("ComplexMethod", "NestedBlockDepth")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun mutate(oldState: State, newState: State) {
        // Manager actions are sent only for Available to Available transitions. A move into
        // Available from Loading reflects the configuration that was loaded, so nothing is pushed
        // back to the manager for it.
        if (oldState is State.Available && newState is State.Available) {
            if (oldState.isTippingEnabled != newState.isTippingEnabled) {
                val action = if (newState.isTippingEnabled) {
                    PaymentConfigurationManager.Action.EnableTipping(ReaderModel.DatecsV2)
                } else {
                    PaymentConfigurationManager.Action.DisableTipping(ReaderModel.DatecsV2)
                }

                paymentConfigurationManager.action(action)
            }

            // Refund changes send no reader model in their actions. The analytics event is
            // reported before the action is sent.
            if (oldState.isRefundTippingEnabled != newState.isRefundTippingEnabled) {
                val action = if (newState.isRefundTippingEnabled) {
                    reportRefundTippingEnabled()
                    PaymentConfigurationManager.Action.EnableRefundTipping
                } else {
                    reportRefundTippingDisabled()
                    PaymentConfigurationManager.Action.DisableRefundTipping
                }

                paymentConfigurationManager.action(action)
            }

            // Styles are compared by hexCode, not by object equality. If the new activeStyle is
            // null, for example after SelectPercentageStyle on a list with no Percent entry, no
            // action is sent. The elvis to Unit only makes the let expression complete.
            if (oldState.activeStyle?.hexCode != newState.activeStyle?.hexCode) {
                newState.activeStyle?.let { style ->
                    val action = PaymentConfigurationManager.Action.SelectSettingsTippingStyle(
                        ReaderModel.DatecsV2,
                        style
                    )

                    paymentConfigurationManager.action(action)
                } ?: Unit
            }
        }
        when {
            // Reports the screen view once, at the first move from Loading to Available, using the
            // enabled flag from the loaded configuration.
            oldState is State.Loading && newState is State.Available -> {
                reportViewedTippingSettings(newState.isTippingEnabled)
            }
        }
    }

    @Suppress("ComplexMethod")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun reduce(state: State, intent: ViewIntent): State = when (state) {
        is State.Loading -> state.reduce(intent)
        is State.NoConfiguration -> state.reduce(intent)
        is State.NotAvailable -> state.reduce(intent)
        is State.Available -> state.reduce(intent)
    }

    private fun reportRefundTippingDisabled() {
        InternalDependencyHolder.instance.analyticsReporter.report(
            InternalAnalyticsReporter.Event.ActivateRefundTippingToggled(
                false,
                ReaderModel.DatecsV2
            )
        )
    }

    private fun reportRefundTippingEnabled() {
        InternalDependencyHolder.instance.analyticsReporter.report(
            InternalAnalyticsReporter.Event.ActivateRefundTippingToggled(
                true,
                ReaderModel.DatecsV2
            )
        )
    }

    private fun reportViewedTippingSettings(
        isTippingEnabled: Boolean
    ) {
        InternalDependencyHolder.instance.analyticsReporter.report(
            InternalAnalyticsReporter.Event.ViewedTippingSettings(
                isTippingEnabled,
                ReaderModel.DatecsV2
            )
        )
    }

    /**
     * While loading, only ConfigUpdated and NoConfiguration change the state. User toggles and
     * style choices made before the configuration arrives are dropped.
     */
    private fun State.Loading.reduce(intent: ViewIntent): State = when (intent) {
        is ViewIntent.ConfigUpdated -> if (intent.isTippingAvailable) {
            State.Available(
                isTippingEnabled = intent.isTippingEnabled,
                isRefundTippingEnabled = intent.isRefundTippingEnabled,
                isRefundTippingAvailable = intent.isRefundTippingAvailable,
                activeStyle = intent.activeStyle,
                availableStyles = intent.availableStyles
            )
        } else {
            // Tipping is unavailable for this reader, so none of the other config fields are kept.
            State.NotAvailable
        }
        ViewIntent.DisableTipping -> this
        ViewIntent.DisableRefundTipping -> this
        ViewIntent.EnableTipping -> this
        ViewIntent.EnableRefundTipping -> this
        ViewIntent.Loading -> this
        // Moves to a state that no intent can leave; see the NoConfiguration reduce below.
        ViewIntent.NoConfiguration -> State.NoConfiguration
        ViewIntent.SelectAmountStyle -> this
        ViewIntent.SelectPercentageStyle -> this
        ViewIntent.Cancel -> this
    }

    @Suppress("ComplexMethod")
    private fun State.Available.reduce(intent: ViewIntent): State = when (intent) {
        is ViewIntent.ConfigUpdated -> this
        // Each toggle builds a new Available that copies every field except the one being changed.
        // mutate then finds that single difference and sends the matching action.
        ViewIntent.DisableTipping -> State.Available(
            isTippingEnabled = false,
            isRefundTippingEnabled = this.isRefundTippingEnabled,
            isRefundTippingAvailable = this.isRefundTippingAvailable,
            activeStyle = this.activeStyle,
            availableStyles = this.availableStyles
        )
        ViewIntent.DisableRefundTipping -> State.Available(
            isTippingEnabled = this.isTippingEnabled,
            isRefundTippingEnabled = false,
            isRefundTippingAvailable = this.isRefundTippingAvailable,
            activeStyle = this.activeStyle,
            availableStyles = this.availableStyles
        )
        ViewIntent.EnableTipping -> State.Available(
            isTippingEnabled = true,
            isRefundTippingEnabled = this.isRefundTippingEnabled,
            isRefundTippingAvailable = this.isRefundTippingAvailable,
            activeStyle = this.activeStyle,
            availableStyles = this.availableStyles
        )
        ViewIntent.EnableRefundTipping -> State.Available(
            isTippingEnabled = this.isTippingEnabled,
            isRefundTippingEnabled = true,
            isRefundTippingAvailable = this.isRefundTippingAvailable,
            activeStyle = this.activeStyle,
            availableStyles = this.availableStyles
        )
        ViewIntent.Loading -> this
        // A NoConfiguration or Loading intent arriving after the settings were loaded leaves them
        // unchanged.
        ViewIntent.NoConfiguration -> this
        // Picks the first style that is not Percent. The result is null if the list holds only
        // Percent styles or is empty.
        ViewIntent.SelectAmountStyle -> State.Available(
            isTippingEnabled = this.isTippingEnabled,
            isRefundTippingEnabled = this.isRefundTippingEnabled,
            isRefundTippingAvailable = this.isRefundTippingAvailable,
            activeStyle = this.availableStyles.firstOrNull { it !is GratuityRequestType.Percent },
            availableStyles = this.availableStyles
        )
        // Picks the first Percent style. The result is null if there is none.
        ViewIntent.SelectPercentageStyle -> State.Available(
            isTippingEnabled = this.isTippingEnabled,
            isRefundTippingEnabled = this.isRefundTippingEnabled,
            isRefundTippingAvailable = this.isRefundTippingAvailable,
            activeStyle = this.availableStyles.firstOrNull { it is GratuityRequestType.Percent },
            availableStyles = this.availableStyles
        )
        // Cancel is ignored in every state.
        ViewIntent.Cancel -> this
    }

    /**
     * Terminal state: every intent, including a later ConfigUpdated, returns it unchanged.
     */
    private fun State.NoConfiguration.reduce(intent: ViewIntent): State = this

    /**
     * Also terminal. Even if the configuration later reports tipping as available, the state stays
     * NotAvailable.
     */
    private fun State.NotAvailable.reduce(intent: ViewIntent): State = this

    @Suppress("ClassOrdering")
    sealed class ViewIntent {
        /**
         * Written by hand with value equality over all six fields, in the way a data class would
         * be.
         */
        class ConfigUpdated(
            val isTippingAvailable: Boolean,
            val isTippingEnabled: Boolean,
            val isRefundTippingEnabled: Boolean,
            val isRefundTippingAvailable: Boolean,
            val activeStyle: GratuityRequestType?,
            val availableStyles: List<GratuityRequestType>
        ) : ViewIntent() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ConfigUpdated) return false

                if (isTippingAvailable != other.isTippingAvailable) return false
                if (isTippingEnabled != other.isTippingEnabled) return false
                if (isRefundTippingEnabled != other.isRefundTippingEnabled) return false
                if (isRefundTippingAvailable != other.isRefundTippingAvailable) return false
                if (activeStyle != other.activeStyle) return false
                return availableStyles == other.availableStyles
            }

            override fun hashCode(): Int {
                // Booleans count as 1 or 0 and are folded in with a multiplier of 31. For example,
                // with all four flags true, a null style and an empty list (list hash 1), the
                // steps give 1, 32, 993, 30784, 954304 and finally 29583425.
                var result = if (isTippingAvailable) 1 else 0
                result = 31 * result + (if (isTippingEnabled) 1 else 0)
                result = 31 * result + (if (isRefundTippingEnabled) 1 else 0)
                result = 31 * result + (if (isRefundTippingAvailable) 1 else 0)
                result = 31 * result + (activeStyle?.hashCode() ?: 0)
                result = 31 * result + availableStyles.hashCode()
                return result
            }

            override fun toString(): String {
                return "ConfigUpdated(isTippingAvailable=$isTippingAvailable, " +
                    "isTippingEnabled=$isTippingEnabled, " +
                    "isRefundTippingEnabled=$isRefundTippingEnabled, " +
                    "isRefundTippingAvailable=$isRefundTippingAvailable, " +
                    "activeStyle=$activeStyle, " +
                    "availableStyles=$availableStyles)"
            }
        }

        /**
         * The remaining intents carry no data, so each one is a singleton object and is matched
         * without a type check.
         */
        object DisableTipping : ViewIntent()
        object EnableTipping : ViewIntent()
        object DisableRefundTipping : ViewIntent()
        object EnableRefundTipping : ViewIntent()
        object Loading : ViewIntent()
        object NoConfiguration : ViewIntent()
        object SelectAmountStyle : ViewIntent()
        object SelectPercentageStyle : ViewIntent()
        object Cancel : ViewIntent()
    }

    /**
     * Loading, NotAvailable and NoConfiguration are singletons. Only Available holds values, and
     * it is replaced with a new instance on every change, never modified in place.
     */
    sealed class State {
        object Loading : State()
        object NotAvailable : State()
        object NoConfiguration : State()
        class Available(
            val isTippingEnabled: Boolean,
            val isRefundTippingEnabled: Boolean,
            val isRefundTippingAvailable: Boolean,
            val activeStyle: GratuityRequestType?,
            val availableStyles: List<GratuityRequestType>
        ) : State() {
            /**
             * Value equality over all five fields, so two separately built Available instances
             * with the same settings compare equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Available) return false

                if (isTippingEnabled != other.isTippingEnabled) return false
                if (isRefundTippingEnabled != other.isRefundTippingEnabled) return false
                if (isRefundTippingAvailable != other.isRefundTippingAvailable) return false
                if (activeStyle != other.activeStyle) return false
                return availableStyles == other.availableStyles
            }

            override fun hashCode(): Int {
                // Same scheme as ConfigUpdated.hashCode, without the availability flag, which
                // Available does not hold.
                var result = if (isTippingEnabled) 1 else 0
                result = 31 * result + (if (isRefundTippingEnabled) 1 else 0)
                result = 31 * result + (if (isRefundTippingAvailable) 1 else 0)
                result = 31 * result + (activeStyle?.hashCode() ?: 0)
                result = 31 * result + availableStyles.hashCode()
                return result
            }

            override fun toString(): String {
                return "Available(isTippingEnabled=$isTippingEnabled, " +
                    "isRefundTippingEnabled=$isRefundTippingEnabled, " +
                    "isRefundTippingAvailable=$isRefundTippingAvailable, " +
                    "activeStyle=$activeStyle, availableStyles=$availableStyles)"
            }
        }
    }
}
