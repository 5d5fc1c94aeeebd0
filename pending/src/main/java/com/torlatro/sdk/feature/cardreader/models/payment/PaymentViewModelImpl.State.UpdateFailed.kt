package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError

    class UpdateFailed(
        override val info: TransactionInfo,
        override val cardReaderInfo: SelectedReaderInfo,
        val error: UpdateReaderError,
        override val transaction: Transaction,
    ) : PaymentViewModel.State.UpdateFailed, PaymentViewModelImpl.StateWithTransaction {
        /**
         * The error is rendered through its own toString, so this text varies with how
         * UpdateReaderError prints itself.
         */
        override fun toString(): String = "UpdateFailed[$error]"
    }
