package com.stripe.stripeterminal.internal.common.connectivity

import com.stripe.core.statemachine.StateHandler
import com.stripe.core.statemachine.StateMachine
import com.stripe.stripeterminal.internal.common.connectivity.StripeHealthCheckerState.OFFLINE_STABLE
import com.stripe.stripeterminal.internal.common.connectivity.StripeHealthCheckerState.OFFLINE_UNSTABLE
import com.stripe.stripeterminal.internal.common.connectivity.StripeHealthCheckerState.ONLINE_STABLE
import com.stripe.stripeterminal.internal.common.connectivity.StripeHealthCheckerState.ONLINE_UNSTABLE
import com.stripe.stripeterminal.internal.common.connectivity.StripeHealthCheckerState.UNKNOWN
import org.junit.Assert.assertEquals
import org.junit.Test

/** The health check handlers' transitions: the first result decides, online fails fast, offline needs three successes in a row. */
class ConnectivityRulesTest {
    /** The core state machine with the connectivity handlers registered under their states, starting at UNKNOWN. */
    private class Machine(start: StripeHealthCheckerState) :
        StateMachine<StripeHealthCheckerState, StripeHealthCheckerData, StateHandler<StripeHealthCheckerState, StripeHealthCheckerData>>() {
        init {
            registerHandler(UNKNOWN, UnknownHandler())
            registerHandler(ONLINE_STABLE, OnlineStableHandler())
            registerHandler(OFFLINE_STABLE, OfflineStableHandler())
            registerHandler(OFFLINE_UNSTABLE, OfflineUnstableHandler())
            transitionTo(start, null)
        }

        /** Feeds one health check result and gives the state it leads to. */
        fun check(reachable: Boolean): StripeHealthCheckerState? {
            updateData(StripeHealthCheckerData(reachable))
            return state
        }
    }

    @Test
    fun onlineStaysOnSuccessesAndOneFailureMakesItUnstable() {
        val machine = Machine(UNKNOWN)
        assertEquals(listOf(ONLINE_STABLE, ONLINE_STABLE, ONLINE_UNSTABLE), listOf(true, true, false).map(machine::check))
    }

    @Test
    fun offlineNeedsThreeConsecutiveSuccessesAndAFailureStartsTheCountAgain() {
        val machine = Machine(UNKNOWN)
        assertEquals(
            listOf(OFFLINE_STABLE, OFFLINE_STABLE, OFFLINE_UNSTABLE, OFFLINE_UNSTABLE, OFFLINE_STABLE),
            listOf(false, false, true, true, false).map(machine::check)
        )
        assertEquals(
            listOf(OFFLINE_UNSTABLE, OFFLINE_UNSTABLE, ONLINE_STABLE),
            listOf(true, true, true).map(machine::check)
        )
    }
}
