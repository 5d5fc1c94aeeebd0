package com.stripe.core.paymentcollection.metrics

import com.stripe.core.paymentcollection.OnlineAuthState
import com.stripe.core.paymentcollection.PaymentCollectionData

/**
 * Logs the states of online authorization as stages; [stageEventLogger] times them.
 */
internal class OnlineAuthStateLogger(
    private val stageEventLogger: StageEventLogger,
) {
    /**
     * The payment-collection stage scope of this build has no online-authorization stage and
     * [OnlineAuthState] names no states, so there is nothing to time yet: nothing is logged.
     */
    fun updateOnlineAuthState(state: OnlineAuthState, data: PaymentCollectionData?) = Unit
}
