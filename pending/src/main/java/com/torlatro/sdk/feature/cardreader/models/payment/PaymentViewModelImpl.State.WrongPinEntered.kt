package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

    class WrongPinEntered(
        private val canSkipPinEntrance: Boolean,
        override val lastAttempt: Boolean,
        override val info: TransactionInfo,
        override val cardReaderInfo: SelectedReaderInfo,
        override val transaction: Transaction,
    ) : PaymentViewModel.State.WrongPinEntered, PaymentViewModelImpl.StateWithTransaction {
        /**
         * lastAttempt is not printed, so logs show no difference between an early wrong PIN and
         * the last one.
         */
        override fun toString(): String = "WrongPinEntered"
    }
