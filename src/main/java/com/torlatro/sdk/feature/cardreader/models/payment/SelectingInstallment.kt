/*
 * Describes the payment state in which an installment choice is pending, carrying the offered
 * option with the transaction and its info.
 */
package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

/**
 * Unlike the two sibling selection states, it holds no reader info and is marked cancelable.
 */
internal class SelectingInstallment(
    val option: InstallmentOption,
    override val info: TransactionInfo,
    override val transaction: Transaction
) : PaymentViewModel.State,
    PaymentViewModel.CancelableState,
    PaymentViewModel.StateWithTransactionInfo,
    PaymentViewModelImpl.StateWithTransaction {
    /**
     * The card type and installment count are printed so logs can tell options apart.
     */
    override fun toString() = "SelectingInstallment[${option.cardType}, ${option.installments}]"
}
