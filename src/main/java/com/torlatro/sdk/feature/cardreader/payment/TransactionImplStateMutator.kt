/*
 * Binds a TransactionImpl as a two-argument function. Each call forwards an old and a new
 * Transaction.State, in that order, to that instance's mutate method.
 */
package com.torlatro.sdk.feature.cardreader.payment

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class TransactionImplStateMutator(receiver: TransactionImpl) :
    FunctionReferenceImpl(2, receiver, TransactionImpl::class.java, "mutate", "mutate\$torlatro_payments_sdk(Lcom/torlatro/sdk/feature/cardreader/payment/Transaction\$State;Lcom/torlatro/sdk/feature/cardreader/payment/Transaction\$State;)V", 0), kotlin.jvm.functions.Function2<com.torlatro.sdk.feature.cardreader.payment.Transaction.State, com.torlatro.sdk.feature.cardreader.payment.Transaction.State, Any?> {
    /**
     * The stored receiver is cast back to TransactionImpl on every call. The call returns Unit,
     * which satisfies the Any? result type.
     */
    public override fun invoke(oldState: com.torlatro.sdk.feature.cardreader.payment.Transaction.State, newState: com.torlatro.sdk.feature.cardreader.payment.Transaction.State) {
        (this.receiver as TransactionImpl).mutate(oldState, newState)
    }
}
