/*
 * Holds the transaction in account selection while Core's summary still asks for an account, then
 * moves it on to payment processing once it no longer does.
 */
package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.emv.Confirmation
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class AccountSelectionHandler @Inject constructor() :
    TransactionStateHandler(TransactionState.ACCOUNT_SELECTION) {

    override fun onApplicationDataUpdate(new: ApplicationData, old: ApplicationData?) {
        // A null summary or any other confirmation counts as a finished selection.
        if (new.summary?.confirmation is Confirmation.AccountSelection) {
            // stay in ACCOUNT_SELECTION
        } else {
            // proceed to next step
            transitionTo(TransactionState.PAYMENT_PROCESSING, "Account selected")
        }
    }
}
