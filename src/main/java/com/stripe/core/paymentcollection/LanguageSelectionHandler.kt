/*
 * Handles the LANGUAGE_SELECTION state: on entry and on each data update, a selected language, or
 * a selection the reader made itself, moves to PROCESSING, so both paths end in the same state and
 * differ only in the logged reason.
 */
package com.stripe.core.paymentcollection

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * Waits for the language (setSelectedLanguage), unless the reader has already gone on by itself;
 * either way the reader's processing follows.
 */
@Singleton
internal class LanguageSelectionHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionScreenInputStateHandler(PaymentCollectionState.LANGUAGE_SELECTION, coroutineScope) {

    override fun onEnter(data: PaymentCollectionData?, previousState: PaymentCollectionState?) {
        super.onEnter(data, previousState)
        // Same data as new and old, so a language set before entry is acted on at once; null data
        // waits.
        data?.let { onPaymentCollectionDataUpdate(it, it) }
    }

    override fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, old: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(new, old)
        // A true result from the implicit check means that path already handled the update, so no
        // second transition is made.
        if (!transitionOnImplicitSelectionIfNeeded(new) && new.selectedLanguage != null) {
            transitionTo(PaymentCollectionState.PROCESSING, "Language selected.")
        }
    }

    override fun onImplicitSelection(paymentCollectionData: PaymentCollectionData) {
        transitionTo(PaymentCollectionState.PROCESSING, "Language selected by the reader.")
    }
}
