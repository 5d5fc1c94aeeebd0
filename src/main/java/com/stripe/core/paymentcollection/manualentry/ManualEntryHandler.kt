package com.stripe.core.paymentcollection.manualentry

import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate
import com.stripe.core.paymentcollection.StartPinEntryEvent
import com.stripe.core.statemachine.StateHandler

/**
 * Handler of one [ManualEntryState]. It hands its events to the [eventDelegate] and reacts to data
 * updates in [onProcessDataUpdate].
 */
abstract class ManualEntryHandler(
    val state: ManualEntryState,
    protected val eventDelegate: PaymentCollectionEventDelegate,
) : StateHandler<ManualEntryState, ManualEntryData>() {
    /** The machine that registered this handler; it holds the data. */
    internal lateinit var stateMachine: ManualEntryStateMachine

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

    protected fun updateDataWithoutCallback(data: ManualEntryData) {
        stateMachine.updateDataWithoutCallback(data)
    }
}
