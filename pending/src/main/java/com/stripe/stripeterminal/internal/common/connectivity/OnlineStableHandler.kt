package com.stripe.stripeterminal.internal.common.connectivity

import com.stripe.core.statemachine.StateMachine

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class OnlineStableHandler @Inject constructor() :
    StateMachine.StateHandler<StripeHealthCheckerState, StripeHealthCheckerData>(
        state = StripeHealthCheckerState.ONLINE_STABLE
    ) {
    /**
     * Reachable updates leave the state unchanged. A single failure moves it, unlike the three
     * successes needed to come back online.
     */
    override fun onUpdate(newData: StripeHealthCheckerData, oldData: StripeHealthCheckerData?) {
        super.onUpdate(newData, oldData)
        // fail fast when health check call fails
        if (!newData.reachable) {
            transitionTo(StripeHealthCheckerState.ONLINE_UNSTABLE, "Health check call failed")
        }
    }
}
