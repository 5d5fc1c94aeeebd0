package com.stripe.stripeterminal.transaction

import com.stripe.core.statemachine.StateHandler

/**
 * Handler of one [TransactionState]. It reacts to entering its state and to updates of the
 * [ApplicationData] in [onApplicationDataUpdate], and moves the machine on with transitionTo.
 */
internal abstract class TransactionStateHandler(
    val state: TransactionState,
) : StateHandler<TransactionState, ApplicationData>() {

    final override fun onUpdate(new: ApplicationData, oldData: ApplicationData?) {
        super.onUpdate(new, oldData)
        onApplicationDataUpdate(new, oldData)
    }

    open fun onApplicationDataUpdate(new: ApplicationData, old: ApplicationData?) {
        // no-op until override
    }
}
