package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.GratuityValueError
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

    /**
     * The error overrides the public contract, so callers can read why the value was rejected.
     */
    class WrongGratuityValue(
        override val info: TransactionInfo,
        override val cardReaderInfo: SelectedReaderInfo,
        override val transaction: Transaction,
        private val mode: GratuityRequestType,
        override val error: GratuityValueError,
    ) : PaymentViewModel.State.WrongGratuityValue, PaymentViewModelImpl.StateWithTransaction {
        /**
         * Prints only the name, unlike UpdateFailed; the error is not included.
         */
        override fun toString(): String = "WrongGratuityValue"
    }
