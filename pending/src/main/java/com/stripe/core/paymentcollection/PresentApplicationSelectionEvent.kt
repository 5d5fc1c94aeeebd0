/*
 * Asks the user interface to present application selection from the given model.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.ApplicationSelectionModel

data class PresentApplicationSelectionEvent(
    val model: ApplicationSelectionModel,
) : UserInteractionEvent()
