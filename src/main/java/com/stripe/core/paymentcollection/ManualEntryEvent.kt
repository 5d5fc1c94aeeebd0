package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.ManualEntryModel

/**
 * Asks the UI to show the manual entry screen described by this model.
 */
data class ManualEntryEvent(
    val model: ManualEntryModel,
) : UserInteractionEvent()
