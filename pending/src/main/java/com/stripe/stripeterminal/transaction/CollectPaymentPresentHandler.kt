package com.stripe.stripeterminal.transaction

import com.stripe.core.hardware.ReaderController
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A payment is present before collection; this state waits for the machine's next transition.
 */
@Singleton
internal class CollectPaymentPresentHandler @Inject constructor(
    readerController: ReaderController,
) : TransactionStateHandler(TransactionState.COLLECT_PAYMENT_PRESENT)
