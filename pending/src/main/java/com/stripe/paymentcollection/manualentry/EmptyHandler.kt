/*
 * Handles the EMPTY state by logging on entry after the base onEnter; it sends no events and does
 * not override data updates.
 */
package com.stripe.paymentcollection.manualentry

import com.stripe.paymentcollection.PaymentCollectionEventDelegate
import com.stripe.paymentcollection.log.PaymentCollectionLogger

internal class EmptyHandler(
    eventDelegate: PaymentCollectionEventDelegate,
    private val logger: PaymentCollectionLogger
) : ManualEntryHandler(
    state = ManualEntryState.EMPTY,
    eventDelegate = eventDelegate
) {
    override fun onEnter(current: ManualEntryData?, from: ManualEntryState?) {
        super.onEnter(current, from)
        logger.i("EmptyHandler.onEnter")
    }
}
