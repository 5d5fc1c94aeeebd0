/*
 * Handles the OFFLINE_STABLE health-check state: unreachable results leave the machine here, and a
 * reachable one moves it to OFFLINE_UNSTABLE.
 */
package com.stripe.stripeterminal.internal.common.connectivity

import com.stripe.core.statemachine.StateHandler

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class OfflineStableHandler @Inject constructor() :
    StateHandler<StripeHealthCheckerState, StripeHealthCheckerData>() {

    override fun onUpdate(newData: StripeHealthCheckerData, oldData: StripeHealthCheckerData?) {
        super.onUpdate(newData, oldData)
        if (newData.reachable) {
            // A single success only begins recovery; the online states need more.
            transitionTo(StripeHealthCheckerState.OFFLINE_UNSTABLE, "Health check call succeeded")
        }
    }
}
