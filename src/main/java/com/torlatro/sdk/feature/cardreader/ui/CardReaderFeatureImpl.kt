/*
 * Runs the card-reader feature as a small state machine, in which start and stop requests and the
 * update notification manager's Active or Inactive states become Actions that are reduced into a
 * State. The state is held in a MutableState whose change callback, mutate, compares the old and
 * new states. It starts or stops Bluetooth, the readers manager, location tracking and the
 * notification subscription only when the feature enters or leaves a working state. Requests from
 * start and stop are posted onto the events loop, the same loop the notification observer is
 * registered with.
 */
package com.torlatro.sdk.feature.cardreader.ui

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.os.LocationInfoController
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundsManager
import com.torlatro.sdk.feature.cardreader.peripherals.barcode.BarcodeScannerManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.UserConfigRepository
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.pairing.PairingManager
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationManager
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.meta.AppInfo

internal class CardReaderFeatureImpl(
    override val translations: Translations,
    val bluetooth: Bluetooth,
    val transactionsManager: TransactionsManager,
    private val barcodeScannerManager: BarcodeScannerManager,
    val pairingManager: PairingManager,
    override val refundsManager: RefundsManager,
    override val analyticsReporter: InternalAnalyticsReporter,
    override val userConfigRepository: UserConfigRepository,
    private val readersManager: ReadersManager,
    private val notificationManager: UpdateNotificationManager,
    private val locationInfoController: LocationInfoController,
    private val eventsLoop: EventsLoop,
    private val appInfo: AppInfo,
) : CardReaderFeature, StateObserver<UpdateNotificationManager.State>, InternalDependencyHolder {
    /**
     * Starts Inactive, and mutate is handed to the state holder as the callback that receives the
     * current and next state.
     */
    private val state = MutableState.create<State>(State.Inactive, ::mutate)
    private val paymentsAccessibilityManager: PaymentsAccessibilityManager = readersManager.paymentAccessibilityManager

    private fun action(action: Action) {
        state.update { reduce(it, action) }
    }

    private fun mutate(current: State, next: State) {
        // Only crossings of the working boundary act here. Inactive to Active starts everything,
        // while Active to KeepActive(false) stays within WorkingState and starts nothing again.
        if (current !is WorkingState && next is WorkingState) {
            bluetooth.run { start() }
            readersManager.action(ReadersManager.Action.Start)
            // The observer is added only on entering a working state and removed on leaving it, so
            // onNext turns notification states into KeepActive and Release only while working.
            notificationManager.state.addObserver(this@CardReaderFeatureImpl, eventsLoop)
            locationInfoController.start()
        }

        // This mirrors the start branch. KeepActive(true) followed by a Release lands in Inactive
        // and stops all four services here.
        if (current is WorkingState && next !is WorkingState) {
            bluetooth.run { stop() }
            readersManager.action(ReadersManager.Action.Stop)
            notificationManager.state.removeObserver(this@CardReaderFeatureImpl)
            locationInfoController.stop()
        }
    }

    private val versionName: String = appInfo.sdkVersion
    private val versionCode: Int = appInfo.sdkVersionCode
    val readersManagerState = readersManager.state

    /**
     * Posting runs the reduction on the events loop rather than on the caller's thread.
     */
    fun start() {
        eventsLoop.post {
            action(Action.Start)
        }
    }

    fun stop() {
        eventsLoop.post {
            action(Action.Stop)
        }
    }

    /**
     * Notification states other than Active and Inactive leave the state unchanged.
     */
    override fun onNext(updateState: UpdateNotificationManager.State) {
        when (updateState) {
            is UpdateNotificationManager.State.Active -> action(Action.KeepActive)
            is UpdateNotificationManager.State.Inactive -> action(Action.Release)
            else -> Unit
        }
    }

    /**
     * Dispatches on the current state to the overload for that subtype, and the when covers all
     * three sealed subclasses.
     */
    internal fun reduce(state: State, action: Action): State = when (state) {
        is State.Active -> reduce(state, action)
        is State.Inactive -> reduce(state, action)
        is State.KeepActive -> reduce(state, action)
    }

    /**
     * From Active, a keep-active request moves to KeepActive with no pending stop, and Release has
     * nothing to release.
     */
    private fun reduce(active: State.Active, action: Action): State = when (action) {
        is Action.Stop -> State.Inactive
        is Action.Start -> active
        is Action.KeepActive -> State.KeepActive(false)
        is Action.Release -> active
    }

    /**
     * Only Start leaves Inactive, and keep-active and release signals are ignored there.
     */
    private fun reduce(inactive: State.Inactive, action: Action): State = when (action) {
        is Action.Stop -> inactive
        is Action.Start -> State.Active
        is Action.KeepActive -> inactive
        is Action.Release -> inactive
    }

    // A stop requested while kept active is deferred until the keep-active is released.
    private fun reduce(active: State.KeepActive, action: Action): State = when (action) {
        is Action.Stop -> if (active.stopNext) active else State.KeepActive(true)
        is Action.Start -> if (active.stopNext) State.KeepActive(false) else active
        is Action.KeepActive -> active
        is Action.Release -> if (active.stopNext) State.Inactive else State.Active
    }

    /**
     * Trace from Active: KeepActive gives KeepActive(false), Stop gives KeepActive(true), Start
     * clears it back to KeepActive(false), and Release returns Active. Had Release come while
     * stopNext was true, the result would be Inactive and mutate would shut everything down.
     */
    sealed class State {
        object Inactive : State()
        object Active : State(), WorkingState
        class KeepActive(val stopNext: Boolean) : State(), WorkingState
    }

    /**
     * Marker that mutate checks with is, so that Active and KeepActive count as working and
     * Inactive does not.
     */
    interface WorkingState

    sealed class Action {
        object Start : Action()
        object Stop : Action()
        object KeepActive : Action()
        object Release : Action()
    }

    companion object
}
