package com.stripe.giftcards

import com.stripe.currency.Amount

/**
 * Where the gift card state handlers send what the reader must do next.
 */
internal interface GiftCardEventDelegate {
    fun configureReaderForSwipe()

    fun showSwipePrompt(brand: GiftCardBrand, prompt: GiftCardSwipePrompt)

    fun showProcessing(data: GiftCardOperationData)

    fun requestExecuteOperation(
        encryptedTrackData: String,
        ksn: String,
        operationType: GiftCardOperationType,
        brand: GiftCardBrand,
        amount: Amount?,
    )
}
