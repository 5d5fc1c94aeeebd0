/*
 * The idle manual-entry state: entering it runs only the base entry logic and a log line, and
 * FinishedHandler returns here after each session.
 */
package com.stripe.core.paymentcollection.manualentry

import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EmptyHandler @Inject constructor(
    eventDelegate: PaymentCollectionEventDelegate
) : ManualEntryHandler(ManualEntryState.EMPTY, eventDelegate) {

    override fun onEnter(
        data: ManualEntryData?,
        callerState: ManualEntryState?
    ) {
        super.onEnter(data, callerState)
        LOGGER.i("EmptyHandler.onEnter")
    }
}
