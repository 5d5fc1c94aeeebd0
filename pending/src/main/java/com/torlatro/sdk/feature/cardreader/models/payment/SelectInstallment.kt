package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * Options are untyped (List<*>), so elements need a cast or type check when read.
 */
internal class SelectInstallment(
    override val options: List<*>,
    override val info: TransactionInfo,
    override val transaction: Transaction
) : PaymentViewModel.State.SelectInstallment,
    PaymentViewModelImpl.StateWithTransaction {
    override fun toString() = "SelectInstallment"
}
