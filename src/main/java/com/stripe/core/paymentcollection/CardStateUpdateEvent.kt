/*
 * User interaction event reporting a new contact card slot state.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.ContactCardSlotState

internal data class CardStateUpdateEvent(val cardState: ContactCardSlotState) : UserInteractionEvent()
