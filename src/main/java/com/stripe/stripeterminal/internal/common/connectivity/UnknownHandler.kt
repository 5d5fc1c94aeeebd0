/*
 * Leaves UNKNOWN on the first health-check result: reachable goes straight to ONLINE_STABLE,
 * skipping the consecutive-success wait, and unreachable goes to OFFLINE_STABLE.
 */
package com.stripe.stripeterminal.internal.common.connectivity

import com.stripe.core.statemachine.StateHandler

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class UnknownHandler @Inject constructor() :
    StateHandler<StripeHealthCheckerState, StripeHealthCheckerData>() {

    override fun onUpdate(newData: StripeHealthCheckerData, oldData: StripeHealthCheckerData?) {
        super.onUpdate(newData, oldData)
        if (newData.reachable) {
            transitionTo(StripeHealthCheckerState.ONLINE_STABLE)
        } else {
            transitionTo(StripeHealthCheckerState.OFFLINE_STABLE)
        }
    }
}
