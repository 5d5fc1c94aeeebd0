/*
 * Ends a manual entry session when the FINISHED state is entered. It hands the stored collection
 * result to the data's result listener, or logs a warning if the data or the result is null. It
 * then clears the data and moves to EMPTY.
 */
package com.stripe.paymentcollection.manualentry

import com.stripe.paymentcollection.PaymentCollectionEventDelegate
import com.stripe.paymentcollection.log.PaymentCollectionLogger

internal class FinishedHandler(
    eventDelegate: PaymentCollectionEventDelegate,
    private val logger: PaymentCollectionLogger
) : ManualEntryHandler(
    state = ManualEntryState.FINISHED,
    eventDelegate = eventDelegate
) {
    override fun onEnter(current: ManualEntryData?, from: ManualEntryState?) {
        super.onEnter(current, from)
        logger.i("FINISHED.onEnter")
        val collectionResult = current?.collectionResult
        if (current != null && collectionResult != null) {
            current.resultListener(collectionResult)
        } else {
            logger.w("Entered FINISHED state without a result.")
        }
        // The reset comes after the listener call, so the result is delivered before the data
        // holding it is discarded.
        updateDataWithoutCallback(ManualEntryData())
        transitionTo(ManualEntryState.EMPTY)
    }
}
