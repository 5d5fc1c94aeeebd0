package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.emv.Confirmation
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class LanguageSelectionHandler @Inject constructor() :
    TransactionStateHandler(TransactionState.LANGUAGE_SELECTION) {

    override fun onApplicationDataUpdate(new: ApplicationData, old: ApplicationData?) {
        // A null summary, or any confirmation other than LanguageSelection, counts as the
        // language having been chosen.
        if (new.summary?.confirmation !is Confirmation.LanguageSelection) {
            transitionTo(TransactionState.PAYMENT_PROCESSING, "Language selected")
        }
    }
}
