package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

    class StartingTransaction(
        override val info: TransactionInfo,
        override val cardReaderInfo: SelectedReaderInfo,
        override val transaction: Transaction,
    ) : PaymentViewModel.State.StartingTransaction, PaymentViewModelImpl.StateWithTransaction {
        /**
         * Fixed text: info, reader and transaction fields are left out when this state is printed.
         */
        override fun toString(): String = "StartingTransaction"
    }
