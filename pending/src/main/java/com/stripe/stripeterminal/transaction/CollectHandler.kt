package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.ReaderController
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.core.transaction.ChargeAttempt
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class CollectHandler @Inject constructor(
    private val readerController: ReaderController
) : TransactionStateHandler(TransactionState.COLLECT) {
    override fun onEnter(data: ApplicationData?, lastState: TransactionState?) {
        // Enable the reader unless this is an extended charge attempt
        val chargeAttempt = data?.summary?.chargeAttempt
        val summary = data?.summary
        // Without a summary there is no configuration, so nothing is enabled. An ExtendedAttempt
        // skips enabling even when a configuration exists.
        if (chargeAttempt !is ChargeAttempt.ExtendedAttempt && summary != null) {
            summary.getReaderConfiguration()?.let {
                readerController.enable(it)
            }
        }
    }

    /**
     * Checks run in priority order: card status, then error, then hasPayment. Each branch returns,
     * so one update requests at most one transition.
     */
    override fun onApplicationDataUpdate(new: ApplicationData, old: ApplicationData?) {
        // A card was inserted, or the insert failed: move on to processing
        if (new.cardStatus == CardStatus.CARD_PROCESSING) {
            transitionTo(TransactionState.PAYMENT_PROCESSING, "Contact")
            return
        }
        if (new.cardStatus == CardStatus.CARD_NOT_WORKING) {
            transitionTo(TransactionState.PAYMENT_PROCESSING, "Contact - bad insert")
            return
        }
        // Error summary will be set if transaction fails
        if (new.summary?.error != null) {
            transitionTo(TransactionState.PAYMENT_PROCESSING, "Transaction error")
            return
        }

        // Summary.hasPayment is set once a magstripe or contactless payment has been read
        if (new.summary?.hasPayment == true) {
            // A null hasPayment counts as false and keeps the handler in COLLECT.
            transitionTo(TransactionState.PAYMENT_PROCESSING, "Magstripe or contactless")
        }
    }
}
