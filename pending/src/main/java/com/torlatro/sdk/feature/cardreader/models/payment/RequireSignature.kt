package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.CardInfo
import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * Bundles card and merchant info with the transaction, so a single state object carries all of it.
 */
internal class RequireSignature(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val cardInfo: CardInfo,
    override val merchantInfo: MerchantInfo,
    override val transaction: Transaction
) : PaymentViewModel.State.RequireSignature,
    PaymentViewModelImpl.StateWithTransaction {
    override fun toString() = "RequireSignature"
}
