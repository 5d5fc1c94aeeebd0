package com.torlatro.sdk.feature.cardreader.payment

/**
 * Forwards state changes to [TransactionImpl.mutate].
 *
 * @param receiver [TransactionImpl] that handles state mutations.
 */
internal class TransactionImplStateObserver(
    private val receiver: TransactionImpl
) : (Transaction.State, Transaction.State) -> Unit {

    /**
     * Passes the pair straight through with the old state first. mutate must return Unit to
     * satisfy this function type.
     */
    override fun invoke(oldState: Transaction.State, newState: Transaction.State) = receiver.mutate(oldState, newState)

}
