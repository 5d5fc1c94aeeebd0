package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

    /**
     * Equality is by reference, as with the other state classes here, so rebuilding this state
     * yields a distinct value.
     */
    class SelectingPaymentsApp(
        override val info: TransactionInfo,
        override val cardReaderInfo: SelectedReaderInfo,
        private val cardEntryMode: CardEntryMode,
        val appIndex: Int,
        override val transaction: Transaction,
    ) : PaymentViewModel.State, PaymentViewModel.StateWithReaderInfo, PaymentViewModel.StateWithTransactionInfo,
        PaymentViewModelImpl.StateWithTransaction {
        /**
         * Prints only the name; appIndex and the transaction stay out of the text.
         */
        override fun toString(): String = "SelectingPaymentsApp"
    }
