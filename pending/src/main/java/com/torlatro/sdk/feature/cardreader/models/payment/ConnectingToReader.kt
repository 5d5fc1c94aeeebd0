package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * The configuring flag lets the same state cover both connecting and configuring the reader. No
 * separate class is needed for either.
 */
internal class ConnectingToReader(
    override val info: TransactionInfo,
    override val cardReaderInfo: SelectedReaderInfo,
    override val transaction: Transaction,
    override val configuring: Boolean
) : PaymentViewModel.State.ConnectingToReader, PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "ConnectingToReader"
}
