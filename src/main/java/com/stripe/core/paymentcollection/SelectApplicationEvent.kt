package com.stripe.core.paymentcollection

/**
 * Tells the reader which application (index into the candidate list) to use.
 */
internal data class SelectApplicationEvent(val index: Int) : HardwareEvent()
