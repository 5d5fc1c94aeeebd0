/*
 * User interaction event carrying the tipping selection model to present.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.TippingSelectionModel

internal data class TippingSelectionEvent(val model: TippingSelectionModel) : UserInteractionEvent()
