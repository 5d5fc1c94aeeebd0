/*
 * Holds the transaction in application selection while Core's summary still asks for an
 * application, then moves it on to payment processing once it no longer does.
 */
package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.emv.Confirmation
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ApplicationSelectionHandler @Inject constructor() :
    TransactionStateHandler(TransactionState.APPLICATION_SELECTION) {

    override fun onApplicationDataUpdate(new: ApplicationData, old: ApplicationData?) {
        // A null summary or any other confirmation counts as a finished selection.
        if (new.summary?.confirmation is Confirmation.ApplicationSelection) {
            // stay in APPLICATION_SELECTION
        } else {
            // proceed to next step
            transitionTo(TransactionState.PAYMENT_PROCESSING, "Application selected")
        }
    }
}
