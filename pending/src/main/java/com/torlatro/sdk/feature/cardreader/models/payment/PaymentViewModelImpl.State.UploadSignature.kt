package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.CardInfo
import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

    /**
     * Implements RequireSignature rather than a contract of its own name, so callers matching on
     * RequireSignature also receive this state.
     */
    class UploadSignature(
        val signature: Signature,
        override val info: TransactionInfo,
        override val cardReaderInfo: SelectedReaderInfo,
        override val cardInfo: CardInfo,
        override val merchantInfo: MerchantInfo,
        override val transaction: Transaction,
    ) : PaymentViewModel.State.RequireSignature, PaymentViewModelImpl.StateWithTransaction {
        /**
         * Signature, card and merchant data are left out of the printed text.
         */
        override fun toString(): String = "UploadSignature"
    }
