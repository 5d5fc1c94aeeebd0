/*
 * Shows the cart before collection and decides when collection starts. On entry it yields the cart
 * display event. Each later data update calls startCollectionIfNeeded when collection is confirmed
 * or pre-dip is enabled, and otherwise yields the cart display again. Only for TRADITIONAL EMV
 * transactions, a wait-for-POS-command log for START_COLLECTION opens on entry and closes on exit.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.emv.TransactionType
import com.stripe.core.paymentcollection.metrics.PendingPosCommand
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@Singleton
internal class DisplayCartPreCollectionHandler @Inject constructor(
    coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(PaymentCollectionState.DISPLAY_CART_PRE_COLLECTION, coroutineScope) {
    override fun onEnter(
        data: PaymentCollectionData?,
        from: PaymentCollectionState?
    ) {
        super.onEnter(data, from)
        if (data != null) {
            generateDisplayCartEvent(data)
            if (data.emvTransactionType == TransactionType.TRADITIONAL) {
                stageEventLogger.openWaitForPosCommandLog(PendingPosCommand.START_COLLECTION)
            }
        }
    }

    override fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, old: PaymentCollectionData?) {
        super.onPaymentCollectionDataUpdate(new, old)

        when {
            new.confirmedCollection || new.isPreDipEnabled ->
                startCollectionIfNeeded(new)
            else ->
                generateDisplayCartEvent(new)
        }
    }

    override fun onExit(to: PaymentCollectionState) {
        super.onExit(to)
        val data = currentData
        // This repeats the TRADITIONAL check from onEnter, so the close call pairs with the open
        // call, and other transaction types never touch this log.
        if (data != null && data.emvTransactionType == TransactionType.TRADITIONAL) {
            stageEventLogger.closeWaitForPosCommandLog(data, PendingPosCommand.START_COLLECTION)
        }
    }
}
