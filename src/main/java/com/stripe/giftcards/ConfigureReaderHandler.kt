/*
 * Configures the reader on entering CONFIGURE_READER, then moves to AWAITING_CARD_SWIPE once the
 * data says the reader is waiting for a card.
 */
package com.stripe.giftcards

/**
 * State handler for reader configuration, invoked just before awaiting swipe.
 */
internal class ConfigureReaderHandler(
    eventDelegate: GiftCardEventDelegate,
) : GiftCardOperationStateHandler(GiftCardOperationState.CONFIGURE_READER, eventDelegate) {
    override fun onEnter(current: GiftCardOperationData?, from: GiftCardOperationState?) {
        super.onEnter(current, from)
        eventDelegate.configureReaderForSwipe()
    }

    override fun onProcessDataUpdate(data: GiftCardOperationData, old: GiftCardOperationData?) {
        super.onProcessDataUpdate(data, old)

        // isWaitingForCard is set by the state machine's onWaitingForCardSwipe.
        if (data.isWaitingForCard) {
            transitionTo(GiftCardOperationState.AWAITING_CARD_SWIPE)
        }
    }
}
