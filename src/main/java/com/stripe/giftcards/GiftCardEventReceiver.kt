/*
 * Callbacks through which a gift card operation reports waiting for a swipe, swipe data or errors,
 * timeout, cancellations, device failure and its final result.
 */
package com.stripe.giftcards

@PublicPreview
public interface GiftCardEventReceiver {
    public fun notifyMerchantCancel()
    public fun notifyHardwareCancel()
    public fun onDeviceFailure()
    public fun onMagStripeSwipe(encryptedTrackData: GiftCardEncryptedTrackData)
    public fun onSwipeTimeout()
    public fun onSwipeError(error: GiftCardSwipeError)

    public fun onWaitingForCardSwipe()
    public fun onOperationComplete(result: GiftCardOperationResult)
}
