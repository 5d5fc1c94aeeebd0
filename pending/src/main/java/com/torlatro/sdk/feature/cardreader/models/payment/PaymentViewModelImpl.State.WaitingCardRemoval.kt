package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

    class WaitingCardRemoval(
        override val info: TransactionInfo,
        override val cardReaderInfo: SelectedReaderInfo,
        override val transaction: Transaction,
    ) : PaymentViewModel.State.WaitingCardRemoval, PaymentViewModelImpl.StateWithTransaction {
        /**
         * Fixed text, so separate instances cannot be told apart in logs.
         */
        override fun toString(): String = "WaitingCardRemoval"
    }
