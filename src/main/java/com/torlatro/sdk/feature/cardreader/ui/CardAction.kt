/*
 * Models card-reader actions as a sealed hierarchy: payments carry a reference, amount, optional
 * tipping and an installments flag, while refunds carry their own reference, amount and the id of
 * the payment they reverse.
 */
package com.torlatro.sdk.feature.cardreader.ui

import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.features.Action
import com.torlatro.sdk.features.Payment
import com.torlatro.sdk.features.Refund

sealed interface CardAction : Action {

    sealed interface CardPayment : CardAction, Payment {
        val reference: TransactionReference
        val amount: Long
        val tippingConfiguration: InternalTippingConfiguration?
        val enableInstallments: Boolean
    }

    sealed interface CardRefund : CardAction, Refund {
        val refundReference : TransactionReference
        val amount: Long
        val paymentReferenceId: String?

        fun validate(): Result<Unit> {
            // The error is returned inside the Result rather than thrown, so callers must check
            // it; a null id is the only case rejected.
            if (paymentReferenceId == null) return Result.failure(IllegalArgumentException("paymentReferenceId must be set"))
            return Result.success(Unit)
        }
    }
}
