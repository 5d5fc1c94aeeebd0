/*
 * Asks the user interface to present PIN entry from the given model.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.PinEntryModel

data class PresentPinEntryEvent(
    val model: PinEntryModel,
) : UserInteractionEvent()
