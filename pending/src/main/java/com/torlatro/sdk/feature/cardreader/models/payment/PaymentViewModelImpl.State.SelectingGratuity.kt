package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

    /**
     * Not a data class, so equality is by reference: two instances holding the same amount and
     * mode are never equal.
     */
    class SelectingGratuity(
        override val info: TransactionInfo,
        override val cardReaderInfo: SelectedReaderInfo,
        override val transaction: Transaction,
        val mode: GratuityRequestType,
        val amount: Long,
        val isPreset: Boolean,
    ) : PaymentViewModel.State.SelectingGratuity, PaymentViewModelImpl.StateWithTransaction {
        /**
         * Prints only the state name; amount and mode stay out of logs.
         */
        override fun toString(): String = "SelectingGratuity"
    }
