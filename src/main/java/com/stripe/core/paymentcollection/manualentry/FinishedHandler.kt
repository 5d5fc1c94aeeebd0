/*
 * Ends a manual-entry session: it hands any collected result to the session's listener, clears the
 * session data and moves to EMPTY.
 */
package com.stripe.core.paymentcollection.manualentry

import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FinishedHandler @Inject constructor(
    eventDelegate: PaymentCollectionEventDelegate
) : ManualEntryHandler(ManualEntryState.FINISHED, eventDelegate) {

    override fun onEnter(
        data: ManualEntryData?,
        callerState: ManualEntryState?
    ) {
        super.onEnter(data, callerState)
        LOGGER.i("FINISHED.onEnter")
        val result = data?.collectionResult
        // The listener fires only when both the data and its collectionResult are present;
        // otherwise only a warning is logged.
        if (data != null && result != null) {
            data.resultListener(result)
        } else {
            LOGGER.w("Entered FINISHED state without a result.")
        }

        // The reset and the move to EMPTY happen whether or not a result was delivered, so the
        // next session starts from fresh data.
        updateDataWithoutCallback(ManualEntryData())
        transitionTo(ManualEntryState.EMPTY)
    }
}
