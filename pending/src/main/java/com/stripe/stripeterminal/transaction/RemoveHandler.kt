package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.ReaderController
import com.stripe.jvmcore.hardware.emv.CardStatus
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Waits for the card to be taken out of the reader, then sums up the charge attempt.
 */
@Singleton
internal class RemoveHandler @Inject constructor(
    private val readerController: ReaderController
) : TransactionStateHandler(TransactionState.REMOVE) {

    override fun onEnter(data: ApplicationData?, lastState: TransactionState?) {
        if (data == null || data.cardStatus == CardStatus.NO_CARD) {
            transitionTo(TransactionState.CHARGE_ATTEMPT_SUMMARY, "Card removed")
        } else {
            // The reader reports the card status as it changes.
            readerController.checkForInsertedCard()
        }
    }

    override fun onApplicationDataUpdate(new: ApplicationData, old: ApplicationData?) {
        if (new.cardStatus == CardStatus.NO_CARD) {
            transitionTo(TransactionState.CHARGE_ATTEMPT_SUMMARY, "Card removed")
        }
    }
}
