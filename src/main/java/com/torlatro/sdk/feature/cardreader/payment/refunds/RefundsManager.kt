/*
 * Declares the refunds contract: an observable state that holds active and finished refunds, a
 * lookup of a card payment by reference whose answer comes back through a success-or-failure
 * callback, and actions that change the state. The companion builds the implementation and gives
 * it a factory lambda that turns each refund info into a refund, using the network module,
 * translations, app info, platform info and location info.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.auth.MerchantConfig
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.Platform
import java.util.UUID

interface RefundsManager {
    val state: com.torlatro.sdk.commons.state.State<State>

    fun retrieveCardPayment(reference: String, callback: Callback<CardPaymentPayload, RetrieveCardPaymentFailureReason>)
    fun action(action: Action)

    sealed class State {
        // Only the simple class name is printed, so state logs read "Empty" or "HasRefunds"
        // without the lists.
        override fun toString() = javaClass.simpleName

        object Empty : State()

        // A refund stays in active from the time it is scheduled until it reports an end state; it
        // then moves to finished.
        class HasRefunds(
            val active: List<Refund>,
            val finished: List<Refund>
        ) : State()
    }

    sealed class Action {
        class ScheduleRefund(val refundInfo: RefundInfo) : Action() {
            /**
             * Logs as the action name followed by the reference id in brackets, not the refund's
             * own id.
             */
            override fun toString() = "${Action.ScheduleRefund::class.java.simpleName}[${refundInfo.reference.id}]"
        }

        /**
         * The manager dispatches these itself when a refund it observes completes or fails.
         */
        sealed class Internal : Action() {
            class RefundFinished(val id: UUID) : Internal()
        }
    }

    interface Callback<T, R> {
        fun onSuccess(payload: T)
        fun onFailure(reason: R)
    }

    companion object {
        /**
         * The factory lambda runs once for each accepted ScheduleRefund, so every refund gets its
         * own instance.
         */
        fun create(
            config: MerchantConfig,
            networkModule: NetworkModule,
            appInfo: AppInfo,
            locationInfo: LocationInfo,
            translations: Translations
        ): RefundsManager = RefundsManagerImpl(
            config,
            networkModule,
            translations,
            { info -> RefundImpl(networkModule, translations, info, appInfo, Platform.info, locationInfo) }
        )
    }
}

val Log.Companion.RefundsManager: Log by lazy { Log.get("RefundsManager") }
