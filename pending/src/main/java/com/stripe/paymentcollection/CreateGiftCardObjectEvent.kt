/*
 * Carries encrypted track data, its ksn and the gift card brand as a network event.
 */
package com.stripe.paymentcollection

import com.stripe.giftcards.GiftCardBrand

internal data class CreateGiftCardObjectEvent(
    val encryptedTrackData: String,
    val ksn: String,
    val brand: GiftCardBrand,
) : NetworkEvent()
