/*
 * Asks the user interface to prompt card removal from the given model.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.RemoveCardModel

internal data class PresentRemoveCardEvent(
    val model: RemoveCardModel
) : UserInteractionEvent()
