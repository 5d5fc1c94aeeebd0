package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * Has no reader info, only the transaction info and directPairUri. Observers must not expect
 * StateWithReaderInfo here.
 */
internal class ConnectReader(
    override val info: TransactionInfo,
    override val transaction: Transaction,
    override val directPairUri: String
) : PaymentViewModel.State.ConnectReader, PaymentViewModelImpl.StateWithTransaction {

    override fun toString() = "ConnectReader"
}
