/*
 * Handles ONLINE_STABLE: reachable results keep the machine here, while one unreachable result
 * moves it at once to ONLINE_UNSTABLE, unlike the several successes needed to come back online.
 */
package com.stripe.stripeterminal.internal.common.connectivity

import com.stripe.core.statemachine.StateHandler

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class OnlineStableHandler @Inject constructor() :
    StateHandler<StripeHealthCheckerState, StripeHealthCheckerData>() {
    override fun onUpdate(newData: StripeHealthCheckerData, oldData: StripeHealthCheckerData?) {
        super.onUpdate(newData, oldData)
        // fail fast when health check call fails
        if (!newData.reachable) {
            transitionTo(StripeHealthCheckerState.ONLINE_UNSTABLE, "Health check call failed")
        }
    }
}
