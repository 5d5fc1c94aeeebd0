/*
 * Ends the transaction as soon as the charge attempt summary state is entered, moving straight to
 * EMPTY whatever the data.
 */
package com.stripe.stripeterminal.transaction

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ChargeAttemptSummaryHandler @Inject constructor() :
    TransactionStateHandler(TransactionState.CHARGE_ATTEMPT_SUMMARY) {

    override fun onEnter(data: ApplicationData?, lastState: TransactionState?) {
        transitionTo(TransactionState.EMPTY, "Transaction finished")
    }
}
