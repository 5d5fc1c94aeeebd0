package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.CardStatus
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class PaymentCompleteHandler @Inject constructor(
    statusListener: ReaderStatusListener,
) : TransactionStateHandler(TransactionState.PAYMENT_COMPLETE) {

    override fun onEnter(data: ApplicationData?, lastState: TransactionState?) {
        // A card left in the reader is asked for first; without one the attempt is summed up.
        if (data == null || data.cardStatus == CardStatus.NO_CARD) {
            transitionTo(TransactionState.CHARGE_ATTEMPT_SUMMARY, "Payment complete")
        } else {
            transitionTo(TransactionState.REMOVE, "Payment complete, card in reader")
        }
    }
}
