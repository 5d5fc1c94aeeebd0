/*
 * Handles OFFLINE_UNSTABLE: a counter grows on entry and on each reachable update, reaching 3
 * moves to ONLINE_STABLE, and any unreachable result drops back to OFFLINE_STABLE.
 */
package com.stripe.stripeterminal.internal.common.connectivity

import com.stripe.core.statemachine.StateHandler

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class OfflineUnstableHandler @Inject constructor() :
    StateHandler<StripeHealthCheckerState, StripeHealthCheckerData>() {

    private var attemptCount = 0

    override fun onEnter(
        data: StripeHealthCheckerData?,
        state: StripeHealthCheckerState?
    ) {
        super.onEnter(data, state)
        attemptCount += 1
    }

    override fun onUpdate(newData: StripeHealthCheckerData, oldData: StripeHealthCheckerData?) {
        super.onUpdate(newData, oldData)
        // Entry makes the count 1, so the second reachable update here raises it to 3; an
        // unreachable result skips the increment.
        when {
            !newData.reachable -> {
                transitionTo(StripeHealthCheckerState.OFFLINE_STABLE, "Health check call failed")
            }
            // transition after 3 consecutive success calls
            ++attemptCount >= 3 -> {
                transitionTo(StripeHealthCheckerState.ONLINE_STABLE, "Consecutive health check calls succeeded")
            }
        }
    }

    override fun onExit(to: StripeHealthCheckerState) {
        super.onExit(to)
        // The handler is a singleton, so the next entry must start from 0.
        attemptCount = 0
    }
}
