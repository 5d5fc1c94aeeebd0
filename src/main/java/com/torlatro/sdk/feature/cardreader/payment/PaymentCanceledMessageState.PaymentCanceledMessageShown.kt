/*
 * A state reached once the canceled-payment message is shown; it counts as a failing state and
 * keeps its failure reason.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal interface PaymentCanceledMessageState {

    interface PaymentCanceledMessageShown  : TransactionReaderStates.Failing {
        override val reason: TransactionFailureReason
    }
}
