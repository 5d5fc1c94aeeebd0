package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

/**
 * The gratuity request type is private. Observers learn that gratuity is unsupported but not which
 * request type caused it.
 */
internal class GratuityNotSupported(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val transaction: Transaction,
    private val mode: GratuityRequestType
) : PaymentViewModel.State.GratuityNotSupported, PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "GratuityNotSupported"
}
