/*
 * Carries the chosen gift card brand with a user interaction event.
 */
package com.stripe.paymentcollection

import com.stripe.giftcards.GiftCardBrand

internal data class GiftCardSwipePromptEvent(val brand: GiftCardBrand) : UserInteractionEvent()
