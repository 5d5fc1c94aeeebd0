/*
 * Holds the post-collection cart display until the collection is confirmed, then moves to
 * COLLECTION_COMPLETE; until then, each data update yields the cart display event again. A
 * wait-for-POS-command log for START_COLLECTION opens on entry with data and closes on exit using
 * the current data.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.paymentcollection.metrics.PendingPosCommand
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@Singleton
internal class DisplayCartPostCollectionHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.DISPLAY_CART_POST_COLLECTION, coroutineScope) {
    override fun onEnter(
        data: PaymentCollectionData?,
        from: PaymentCollectionState?
    ) {
        super.onEnter(data, from)
        if (data != null) {
            stageEventLogger.openWaitForPosCommandLog(PendingPosCommand.START_COLLECTION)
            // Checking the entry data right away lets an already confirmed collection go straight
            // to completion.
            onPaymentCollectionDataUpdate(data, data)
        }
    }

    override fun onExit(to: PaymentCollectionState) {
        super.onExit(to)
        stageEventLogger.closeWaitForPosCommandLog(currentData, PendingPosCommand.START_COLLECTION)
    }

    override fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, old: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(new, old)
        if (new.confirmedCollection) {
            transitionTo(
                PaymentCollectionState.COLLECTION_COMPLETE
            )
        } else {
            generateDisplayCartEvent(new)
        }
    }
}
