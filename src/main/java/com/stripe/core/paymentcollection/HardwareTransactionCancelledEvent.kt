package com.stripe.core.paymentcollection

/**
 * The reader's transaction is to be cancelled as a whole (no new attempt is collected).
 */
internal object HardwareTransactionCancelledEvent : HardwareEvent()
