/*
 * Asks the user interface to show processing for the given amount.
 */
package com.stripe.core.paymentcollection

import com.stripe.jvmcore.currency.Amount

internal data class PresentProcessingEvent(
    val amount: Amount
) : UserInteractionEvent()
