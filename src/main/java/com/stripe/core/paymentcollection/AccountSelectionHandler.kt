/*
 * Handles the ACCOUNT_SELECTION state: on entry and on every data update, an account type already
 * chosen moves on to APPLICATION_SELECTION_COMMIT, while a selection the reader made by itself
 * goes straight to PROCESSING.
 */
package com.stripe.core.paymentcollection

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * Waits for the account type (setSelectedAccountType), which is then committed to the reader,
 * unless the reader has already gone on by itself.
 */
@Singleton
internal class AccountSelectionHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionScreenInputStateHandler(PaymentCollectionState.ACCOUNT_SELECTION, coroutineScope) {

    override fun onEnter(data: PaymentCollectionData?, previousState: PaymentCollectionState?) {
        super.onEnter(data, previousState)
        // Passing the current data as both new and old checks a choice made before this state was
        // entered; null data leaves the handler waiting.
        data?.let { onPaymentCollectionDataUpdate(it, it) }
    }

    override fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, old: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(new, old)
        // When the implicit-selection check returns true, the account type is not committed as
        // well, so only one transition follows an update.
        if (!transitionOnImplicitSelectionIfNeeded(new) && new.selectedAccountType != null) {
            transitionTo(PaymentCollectionState.APPLICATION_SELECTION_COMMIT, "Account type selected.")
        }
    }

    /**
     * A choice made by the reader skips APPLICATION_SELECTION_COMMIT.
     */
    override fun onImplicitSelection(paymentCollectionData: PaymentCollectionData) {
        transitionTo(PaymentCollectionState.PROCESSING, "Account type selected by the reader.")
    }
}
