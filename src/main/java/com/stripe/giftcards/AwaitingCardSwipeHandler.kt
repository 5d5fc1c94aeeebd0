/*
 * Prompts for a swipe on entering AWAITING_CARD_SWIPE, and moves to EXECUTING_OPERATION once track
 * data is present and the reader is no longer waiting for a card.
 */
package com.stripe.giftcards

/**
 * State handler for when we are awaiting the card to be swiped.
 */
internal class AwaitingCardSwipeHandler(
    eventDelegate: GiftCardEventDelegate,
) : GiftCardOperationStateHandler(GiftCardOperationState.AWAITING_CARD_SWIPE, eventDelegate) {
    override fun onEnter(current: GiftCardOperationData?, from: GiftCardOperationState?) {
        super.onEnter(current, from)
        current?.let {
            // swipeError is passed through so the prompt can reflect how the state was reached,
            // for example BAD_SWIPE after restartOperation.
            eventDelegate.showSwipePrompt(it.brand, it.swipeError.toSwipePrompt())
        }
    }

    override fun onProcessDataUpdate(data: GiftCardOperationData, old: GiftCardOperationData?) {
        // Comparing with old shows the TRY_AGAIN prompt once when the error first appears, not on
        // every later update that still carries it.
        if (data.swipeError == GiftCardSwipeError.TRY_AGAIN && old?.swipeError != GiftCardSwipeError.TRY_AGAIN) {
            eventDelegate.showSwipePrompt(data.brand, GiftCardSwipePrompt.TRY_AGAIN)
        }

        if (data.encryptedTrackData != null && !data.isWaitingForCard) {
            transitionTo(GiftCardOperationState.EXECUTING_OPERATION)
        }
    }
}
