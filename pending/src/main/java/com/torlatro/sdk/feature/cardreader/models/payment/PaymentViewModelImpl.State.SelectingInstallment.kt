package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo

    class SelectingInstallment(
        val option: InstallmentOption,
        override val info: TransactionInfo,
        override val transaction: Transaction,
    ) : PaymentViewModel.State, PaymentViewModel.CancelableState, PaymentViewModel.StateWithTransactionInfo,
        PaymentViewModelImpl.StateWithTransaction {
        /**
         * Unlike most states here, the text includes the option's card type and installment count,
         * so both appear wherever this state is printed.
         */
        override fun toString(): String = "SelectingInstallment[${option.cardType}, ${option.installments}]"
    }
