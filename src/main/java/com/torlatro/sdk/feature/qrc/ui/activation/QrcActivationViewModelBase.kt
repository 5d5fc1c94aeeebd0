/*
 * Runs the activation screen's state. It turns the states reported by the activation module into
 * view states published through LiveData, and it reports analytics for screen, link, pager, switch
 * and state events. onStart moves Initial to Starting once and starts the activation check, and
 * onActivateClick starts an activation. Both flows feed changeState, which compares each module
 * state with latestState, starts or stops a timed subtitle flow while activating, and posts the
 * result. latestState is shared by changeState and the subtitle flow, so each compares against the
 * newest state even before LiveData delivers it.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlatro.sdk.core.getAsMonitored
import com.torlatro.sdk.feature.qrc.activation.QrcActivationModule
import com.torlatro.sdk.feature.qrc.analytics.ActivationAnalyticsReporter
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal abstract class QrcActivationViewModelBase(
    private val id: UUID,
    private val activationReporter: ActivationAnalyticsReporter,
    private val infoProvider: QrcInfoProvider,
    private val module: QrcActivationModule,
) : ViewModel() {

    /**
     * Derived from viewModelScope; every flow this class launches is collected in it.
     */
    private val monitoredViewModelScope = viewModelScope.getAsMonitored()

    /**
     * Starts at Initial, which is the only state in which onStart does any work.
     */
    private val activationState = MutableLiveData<QrcActivationViewState>(QrcActivationViewState.Initial)

    // The state last set or posted. A posted value reaches activationState only later, so a quick
    // second change compares against this one.
    private var latestState: QrcActivationViewState = QrcActivationViewState.Initial

    /**
     * latestState is written synchronously, before the asynchronous post. A changeState call made
     * straight after therefore sees this state.
     */
    private fun postState(state: QrcActivationViewState) {
        latestState = state
        activationState.postValue(state)
    }

    // Subtitle steps shown while activation is in progress
    private val activationSteps = flow {
        emit(0)
        delay(TimeUnit.SECONDS.toMillis(20))
        emit(1)
        delay(TimeUnit.SECONDS.toMillis(10))
        emit(2)
    }

    /**
     * Holds the running subtitle collection, or null when no activation is showing.
     */
    private var delaySubtitleJob: Job? = null
    /**
     * Stays false until the module first reports Activating. An ActivationFailed seen before that,
     * for example from checkActivation, is shown without an error.
     */
    private var showError = false

    open val viewState: LiveData<QrcActivationViewState> get() = activationState

    open fun onActivateClick() {
        activationReporter.reportClickedActivate()
        // Each click launches a new collection, and earlier collections keep running.
        module.activate().onEach(::changeState).launchIn(monitoredViewModelScope)
    }

    open fun onStart() {

        val currentState = activationState.value

        // Later calls return early, so the check and the screen-open report happen only once.
        if (currentState !is QrcActivationViewState.Initial) return

        // Set directly rather than posted, so the value is visible at once; latestState is kept in
        // step by hand.
        activationState.value = QrcActivationViewState.Starting
        latestState = QrcActivationViewState.Starting

        activationReporter.reportScreenOpen()

        module.checkActivation().onEach(::changeState).launchIn(monitoredViewModelScope)

    }

    open fun onLinkClick(type: QrcLinkType): Intent? {

        // Only clicks on links that resolve to an intent are reported.
        performLinkClick(type)?.apply {

            when (type) {

                QrcLinkType.READ_MORE -> activationReporter.reportClickedReadMore()

                QrcLinkType.GENERAL_TERMS -> activationReporter.reportClickedGeneralTerms()

                QrcLinkType.PAYMENT_TERMS -> activationReporter.reportClickedPaymentsTerms()

                QrcLinkType.PRIVACY_TERMS -> activationReporter.reportClickedPrivacyTerms()

            }

            return this

        } ?: return null

    }

    /**
     * The scroll report fires every time position 1 is reached. The last-page report fires every
     * time isLastPage is true.
     */
    open fun onPageChanged(position: Int, isLastPage: Boolean) {

        if (position == 1) {
            activationReporter.reportStartPagerScroll()
        }

        if (isLastPage) {
            activationReporter.reportShowPagerLastPage()
        }

    }

    open fun onSwitchChanged(enabled: Boolean) {
        val currentState = activationState.value

        // Reads the delivered LiveData value rather than latestState, so an Activated state that
        // is posted but not yet delivered does not allow a toggle.
        if (currentState !is QrcActivationViewState.Activated) return

        val newState = module.toggleEnabled(enabled)

        // Routed through changeState so that a change in the enabled flag is reported.
        changeState(newState)
    }

    open fun onBottomSheetExpanded() {
        activationReporter.reportReportBottomSheetExpanded()
    }

    private fun changeState(state: QrcActivationModule.ActivationState) {
        // latestState rather than activationState.value, so quick successive states are compared
        // with what was last posted.
        val currentState = latestState

        val newState: QrcActivationViewState = when (state) {

            is QrcActivationModule.ActivationState.Unknown, is QrcActivationModule.ActivationState.FeatureNotEnabled -> {
                QrcActivationViewState.Invalid
            }

            is QrcActivationModule.ActivationState.NotActivated -> {
                QrcActivationViewState.NotActivated(error = null)
            }

            is QrcActivationModule.ActivationState.ActivationFailed -> {
                // The error is kept only after an activation attempt has been seen. For example,
                // if the first state after onStart is ActivationFailed, the result is
                // NotActivated(error = null).
                QrcActivationViewState.NotActivated(error = state.reason.takeIf { showError })
            }

            is QrcActivationModule.ActivationState.Activating -> {

                showError = true

                // A repeated Activating keeps the current subtitle step instead of resetting it to
                // 0.
                when (currentState) {
                    is QrcActivationViewState.Activating -> QrcActivationViewState.Activating(subtitleStep = currentState.subtitleStep)
                    else -> QrcActivationViewState.Activating()
                }
            }

            is QrcActivationModule.ActivationState.Activated -> {
                QrcActivationViewState.Activated(enabled = state.enabled)
            }
        }

        if (currentState is QrcActivationViewState.Initial && state is QrcActivationModule.ActivationState.FeatureNotEnabled) {
            activationReporter.reportFeatureFlagMissing()
        }

        val isActivating = currentState is QrcActivationViewState.Activating

        // Entering Activating starts the subtitle flow. Its emissions call postState directly,
        // bypassing changeState, so they trigger no reports.
        if (!isActivating && newState is QrcActivationViewState.Activating) {
            delaySubtitleJob?.cancel()
            delaySubtitleJob = activationSteps
                .onEach { postState(QrcActivationViewState.Activating(subtitleStep = it)) }
                .launchIn(monitoredViewModelScope)
        }

        // Leaving Activating cancels the subtitle flow, so a later step cannot overwrite the new
        // state.
        if (isActivating && newState !is QrcActivationViewState.Activating) {
            delaySubtitleJob?.cancel()
            delaySubtitleJob = null
        }

        // Error and completion are reported only for transitions out of Activating.
        if (isActivating && state is QrcActivationModule.ActivationState.ActivationFailed) {
            activationReporter.reportActivationError(state.reason)
        }

        if (isActivating && newState is QrcActivationViewState.Activated) {
            activationReporter.reportActivationCompleted()
        }

        // Reported only when the enabled flag differs between two Activated states.
        if (currentState is QrcActivationViewState.Activated && newState is QrcActivationViewState.Activated && currentState.enabled != newState.enabled) {
            activationReporter.reportToggled(newState.enabled)
        }

        postState(newState)
    }

    /**
     * Returns null when infoProvider has no URL for the type; otherwise it returns an ACTION_VIEW
     * intent carrying the parsed URI.
     */
    private fun performLinkClick(type: QrcLinkType): Intent? {
        return infoProvider.links[type]?.let {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(it)
            }
        }
    }

}
