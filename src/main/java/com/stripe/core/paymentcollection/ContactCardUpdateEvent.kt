/*
 * Wraps an updated contact card slot state as a hardware listener event.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.ContactCardSlotState

internal data class ContactCardUpdateEvent(
    val updatedCardState: ContactCardSlotState
) : HardwareListenerEvent()
