/*
 * On entering FINISHED, replaces the operation's data with a new record holding only CHECK_BALANCE
 * and UNKNOWN, so no track data, error or result carries over, then returns to EMPTY.
 */
package com.stripe.giftcards

/**
 * State handler for when the operation completes (regardless of the result).
 */
internal class FinishedHandler(
    eventDelegate: GiftCardEventDelegate,
) : GiftCardOperationStateHandler(GiftCardOperationState.FINISHED, eventDelegate) {
    override fun onEnter(current: GiftCardOperationData?, from: GiftCardOperationState?) {
        super.onEnter(current, from)
        updateDataWithoutCallback(
            GiftCardOperationData(
                operationType = GiftCardOperationType.CHECK_BALANCE,
                brand = GiftCardBrand.UNKNOWN
            )
        )
        transitionTo(GiftCardOperationState.EMPTY)
    }
}
