package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

    class WaitingForReader(
        override val info: TransactionInfo,
        override val cardReaderInfo: SelectedReaderInfo,
        override val transaction: Transaction,
    ) : PaymentViewModel.State.WaitingForReader, PaymentViewModelImpl.StateWithTransaction {
        /**
         * Fixed text; the reader and transaction are not printed.
         */
        override fun toString(): String = "WaitingForReader"
    }
