/*
 * Acts as the fallback state of the payment collection state machine. On entry with data, it ends
 * the collection event log for this state, yields the failed-insertion and clear-contact-card
 * events, then re-checks the data at once. While the data holds neither an early abort reason nor
 * a hardware transaction result, it restarts the collection log and moves back to COLLECTION.
 */
package com.stripe.core.paymentcollection

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@Singleton
internal class CollectionFallbackHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.COLLECTION_FALLBACK, coroutineScope) {
    override fun onEnter(
        data: PaymentCollectionData?,
        from: PaymentCollectionState?
    ) {
        super.onEnter(data, from)
        if (data != null) {
            collectionEventLogger.end(data, state)

            generateIncrementNumberOfFailedInsertionsEvent()
            generateClearContactCardStateOnPrematureRemovalEvent()
            // Passing the entry data as both new and old runs the retry check immediately, so a
            // clean state returns to COLLECTION without waiting for another update.
            onPaymentCollectionDataUpdate(data, data)
        }
    }

    override fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, old: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(new, old)
        if (new.earlyTransactionAbortReason == null && new.hardwareTransactionResult == null) {
            collectionEventLogger.start()
            transitionTo(PaymentCollectionState.COLLECTION, "Ready to collect.")
        }
    }

    private fun generateClearContactCardStateOnPrematureRemovalEvent() {
        yieldEvent(
            ClearContactCardStateAndPrepareNextCollectionEvent
        )
    }

    private fun generateIncrementNumberOfFailedInsertionsEvent() {
        yieldEvent(
            IncrementNumberOfFailedInsertionsEvent
        )
    }
}
