package com.stripe.stripeterminal.transaction

import com.stripe.core.transaction.TransactionRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * No transaction or reader task: waits for the machine's next transition.
 */
@Singleton
internal class EmptyHandler @Inject constructor(
    transactionRepository: TransactionRepository,
) : TransactionStateHandler(TransactionState.EMPTY)
