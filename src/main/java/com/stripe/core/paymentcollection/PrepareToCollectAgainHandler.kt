package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.ContactCardSlotState
import com.stripe.core.hardware.paymentcollection.RecoverableError
import com.stripe.core.hardware.paymentcollection.RemoveCardModel
import kotlinx.coroutines.CoroutineScope

internal class PrepareToCollectAgainHandler(coroutineScope: CoroutineScope) :
    PaymentCollectionStateHandler(PaymentCollectionState.PREPARE_TO_COLLECT_AGAIN, coroutineScope) {

    /**
     * Ends the collection log for this attempt before reacting to the card slot state.
     */
    override fun onEnter(data: PaymentCollectionData?, previousState: PaymentCollectionState?) {
        super.onEnter(data, previousState)

        if (data != null) {
            collectionEventLogger.end(data, state)
            // Same object as both arguments, so the checks run once on entry against the current
            // slot state.
            onPaymentCollectionDataUpdate(data, data)
        }
    }

    override fun onPaymentCollectionDataUpdate(data: PaymentCollectionData, previousData: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(data, previousData)

        val isCardRemoved = data.cardSlotState == ContactCardSlotState.EMPTY
        val isCardInsertedIncorrectly = data.cardSlotState == ContactCardSlotState.CARD_INSERTED_INCORRECTLY
        // A non-null hardwareTransactionResult that is not a fatal error marks a recoverable transaction.
        val isRecoverable = data.hardwareTransactionResult != null &&
            !PaymentCollectionStateMachineKt.isFatalError(data.hardwareTransactionResult)
        // Recovery waits until the card is out; until then the reader keeps prompting
        // for removal.
        if (isCardRemoved && isRecoverable) {
            transitionTo(PaymentCollectionState.COLLECTION_FALLBACK, "Transaction can be recovered.")
        } else {
            // Poll for card status only while a card is still present in a recoverable transaction,
            // so polling is not started when the card is already removed.
            if (isRecoverable && !isCardRemoved) {
                generateStartPollingForCardStatusEvent()
            }
            if (!isCardRemoved) {
                yieldEvent(
                    PresentRemoveCardEvent(
                        RemoveCardModel(
                            data.amount,
                            data.selectedLanguage,
                            if (isCardInsertedIncorrectly) RecoverableError.CHIP_CARD_INSERTED_INCORRECTLY else null
                        )
                    )
                )
            } else {
                // Card removed but not recoverable: show processing for the same amount.
                yieldEvent(PresentProcessingEvent(data.amount))
            }
        }
    }
}
