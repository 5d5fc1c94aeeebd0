package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

    class UploadingSignature(
        override val info: TransactionInfo,
        override val cardReaderInfo: SelectedReaderInfo,
        override val transaction: Transaction,
    ) : PaymentViewModel.State.UploadingSignature, PaymentViewModelImpl.StateWithTransaction {
        /**
         * Prints only the name; no signature or transaction data is included.
         */
        override fun toString(): String = "UploadingSignature"
    }
