/*
 * Wraps a gift card operation result so it travels as an automation event.
 */
package com.stripe.paymentcollection

import com.stripe.giftcards.GiftCardOperationResult

internal data class GiftCardOperationResultEvent(val result: GiftCardOperationResult) :
    AutomationEvent()
