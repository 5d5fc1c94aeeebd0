/*
 * Asks the user interface to present payment method collection from the given model.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.CollectionModel

data class PresentPaymentMethodEvent(
    val model: CollectionModel,
) : UserInteractionEvent()
