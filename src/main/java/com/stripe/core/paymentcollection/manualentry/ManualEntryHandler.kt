package com.stripe.core.paymentcollection.manualentry

import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate
import com.stripe.core.paymentcollection.StartPinEntryEvent
import com.stripe.statemachine.StateMachine

/**
 * Handler of one [ManualEntryState]. It hands its events to the [eventDelegate] and reacts to data
 * updates in [onProcessDataUpdate].
 */
abstract class ManualEntryHandler(
    state: ManualEntryState,
    protected val eventDelegate: PaymentCollectionEventDelegate,
) : StateMachine.StateHandler<ManualEntryState, ManualEntryData>(state) {
    final override fun onUpdate(new: ManualEntryData, oldData: ManualEntryData?) {
        super.onUpdate(new, oldData)
        onProcessDataUpdate(new, oldData)
    }

    open fun onProcessDataUpdate(new: ManualEntryData, oldData: ManualEntryData?) {
        // no-op until override
    }

    /** The reader's key pad takes the digits of the entry. */
    protected fun sendStartPinEvent() {
        eventDelegate.onHandlePaymentCollectionEvent(StartPinEntryEvent.INSTANCE)
    }
}
